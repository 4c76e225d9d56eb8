package serialization;

/** Parses parameters records of one type. */
public class ParametersRecordParser {
    public final String typeId;

    public ParametersRecordParser(String typeId) {
        this.typeId = typeId;
    }
}
