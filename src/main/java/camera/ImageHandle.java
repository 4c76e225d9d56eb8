package camera;

/** An image that must be closed after use. */
public interface ImageHandle {
    void close();
}
