package capture;

/** A surface that is released once its session ends. */
public interface DeferredSurface {
    void release();
}
