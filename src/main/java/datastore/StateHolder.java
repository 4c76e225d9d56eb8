package datastore;

/** Holds a store's state while it updates. */
public class StateHolder {
}
