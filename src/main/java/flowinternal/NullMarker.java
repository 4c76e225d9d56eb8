package flowinternal;

/** Stands in for null in slots that cannot hold null. */
public final class NullMarker {
    public static final Object NULL = new Object();

    private NullMarker() {
    }
}
