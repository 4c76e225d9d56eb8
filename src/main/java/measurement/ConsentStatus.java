package measurement;

/** A stored consent value and the character that stands for it. */
public enum ConsentStatus {
    UNINITIALIZED('-'),
    POLICY('0'),
    DENIED('1'),
    GRANTED('2');

    public final char code;

    ConsentStatus(char code) {
        this.code = code;
    }
}
