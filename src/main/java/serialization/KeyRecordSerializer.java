package serialization;

/** Writes keys of one class as key records. */
public class KeyRecordSerializer {
    public final Class<?> keyClass;

    public KeyRecordSerializer(Class<?> keyClass) {
        this.keyClass = keyClass;
    }
}
