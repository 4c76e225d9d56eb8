package serialization;

/** Parses key records of one type. */
public class KeyRecordParser {
    public final String typeId;

    public KeyRecordParser(String typeId) {
        this.typeId = typeId;
    }
}
