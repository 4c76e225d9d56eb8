package store;

/** A source of stored data. */
public class DataSource {
}
