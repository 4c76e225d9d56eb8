package nodes;

import java.util.List;
import java.util.function.Consumer;

import camera.ImageReaderSource;
import image.ImageFrame;
import reader.TaggedImageReader;

/**
 * Kind 1 takes each image out of the reader and hands it to the callbacks that reader holds; a
 * reader that holds none closes the image.
 */
public class ImageAvailableListener implements camera.ImageAvailableListener {
    public final int kind;
    public final CaptureStage node;

    public ImageAvailableListener(int kind, CaptureStage node) {
        this.kind = kind;
        this.node = node;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onImageAvailable(ImageReaderSource source) {
        ImageFrame image = source.acquireLatestImage();
        if (image == null) {
            return;
        }
        List<Object> callbacks = source instanceof TaggedImageReader ? ((TaggedImageReader) source).callbackRegistry : List.of();
        if (callbacks.isEmpty()) {
            image.close();
            return;
        }
        for (Object callback : callbacks) {
            ((Consumer<Object>) callback).accept(image);
        }
    }
}
