package nodes;

import camera.ImageReaderSource;

/** Kind 1 counts the images that reached the stage. */
public class ImageAvailableListener implements camera.ImageAvailableListener {
    public final int kind;
    public final CaptureStage node;
    public int images;

    public ImageAvailableListener(int kind, CaptureStage node) {
        this.kind = kind;
        this.node = node;
    }

    @Override
    public void onImageAvailable(ImageReaderSource source) {
        images++;
    }
}
