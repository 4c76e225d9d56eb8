package measurement;

/** Reads a consent status from its one-character code. */
public final class ConsentParser {
    private ConsentParser() {
    }

    /** An unknown character reads as UNINITIALIZED. */
    public static ConsentStatus fromChar(char c) {
        for (ConsentStatus status : ConsentStatus.values()) {
            if (status.code == c) {
                return status;
            }
        }
        return ConsentStatus.UNINITIALIZED;
    }
}
