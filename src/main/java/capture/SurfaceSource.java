package capture;

/** A source that tells its listeners when it closes. */
public interface SurfaceSource {
    void addCloseListener(Runnable listener);
}
