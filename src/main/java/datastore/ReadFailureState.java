package datastore;

/** The last read failed; a later read may succeed. */
public class ReadFailureState extends StoreState {
    public final Throwable error;

    public ReadFailureState(Throwable error, int version) {
        super(version);
        this.error = error;
    }
}
