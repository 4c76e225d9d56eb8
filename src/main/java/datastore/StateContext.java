package datastore;

/** The context a state is resolved in. */
public class StateContext {
}
