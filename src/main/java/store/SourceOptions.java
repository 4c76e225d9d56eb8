package store;

/** Options for a data source. */
public class SourceOptions {
}
