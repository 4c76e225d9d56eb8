package camera;

/** One plane of an image. */
public interface ImagePlane {
    int pixelStride();

    int rowStride();

    java.nio.ByteBuffer buffer();
}
