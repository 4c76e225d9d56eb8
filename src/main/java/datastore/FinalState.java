package datastore;

/** The store is closed; no state replaces this one. */
public class FinalState extends StoreState {
    public final Throwable cause;

    public FinalState(Throwable cause, int version) {
        super(version);
        this.cause = cause;
    }
}
