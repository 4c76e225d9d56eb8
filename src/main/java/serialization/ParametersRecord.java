package serialization;

/** A serialized form that records are parsed from and written to. */
public class ParametersRecord {
}
