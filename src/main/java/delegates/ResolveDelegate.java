package delegates;

/** Does the resolving for a ContextResolver. */
public interface ResolveDelegate {
    Object resolve(datastore.StateContext context);
}
