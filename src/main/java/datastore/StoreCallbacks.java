package datastore;

/** Callbacks of a store. */
public class StoreCallbacks {
}
