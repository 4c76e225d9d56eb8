package camera;

/** Told that a reader has an image ready. */
public interface ImageAvailableListener {
    void onImageAvailable(ImageReaderSource source);
}
