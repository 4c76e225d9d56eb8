package providers;

/** Supplies a new instance on each call. */
public interface InstanceProvider {
    Object get();
}
