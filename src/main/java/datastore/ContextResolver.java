package datastore;

/** Resolves a value in a state context. */
public interface ContextResolver {
    Object resolve(StateContext context);
}
