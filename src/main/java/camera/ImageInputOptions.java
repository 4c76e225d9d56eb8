/*
 * String keys for the image capture output mode and the image input format options.
 */
package camera;

/** Image input option keys. */
public final class ImageInputOptions {
    public static final String OUTPUT_MODE = "camerax.core.imageCapture.outputFormat";
    public static final String INPUT_FORMAT = "camerax.core.imageInput.inputFormat";
    private ImageInputOptions() {
    }
}
