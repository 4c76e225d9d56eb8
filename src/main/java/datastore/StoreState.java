package datastore;

/** A store's state; a higher version is newer. */
public abstract class StoreState {
    public final int version;

    protected StoreState(int version) {
        this.version = version;
    }
}
