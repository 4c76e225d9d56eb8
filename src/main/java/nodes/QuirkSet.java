/*
 * Wraps one value whose meaning depends on how the wrapper was built: either a list of device
 * quirks, searched by class, or an Android ImageReader exposed as an image source. The
 * image-source methods cast value to ImageReader and forward to it, and the quirk methods cast it
 * to a List, so calling the wrong group throws ClassCastException. Images from the reader are
 * wrapped as frames whose metadata carries only the timestamp. The listener bridge takes reader
 * callbacks on the main looper, posts them onto the caller's executor and passes this wrapper
 * rather than the raw reader.
 */
package nodes;

import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.List;
import java.util.concurrent.Executor;

import camera.CaptureTags;
import camera.DeviceQuirk;
import camera.ImageReaderSource;
import camera.ImageSource;
import image.ImageFrame;
import imaging.ImageInfoWrapper;
import measurement.CaptureMetadata;

/** Kind 2 is an image source over a plain image reader; any other kind holds a list of device quirks. */
public class QuirkSet implements ImageSource, ImageReaderSource {
    public final int kind;
    /**
     * Holds either a List of quirks or an ImageReader, and the methods cast it without checking
     * kind.
     */
    public final Object value;

    public QuirkSet(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /** The first quirk of the class, or null. */
    public DeviceQuirk get(Class<?> quirkClass) {
        // Searches in list order, so when two quirks match, the earlier one wins; an empty list
        // gives null.
        for (Object quirk : (List<?>) value) {
            if (quirkClass.isInstance(quirk)) {
                return (DeviceQuirk) quirk;
            }
        }
        return null;
    }

    public boolean contains(Class<?> quirkClass) {
        return get(quirkClass) != null;
    }

    @Override
    public Surface getSurface() {
        return ((ImageReader) value).getSurface();
    }

    @Override
    public void setImageListener(ImageAvailableListener listener, Executor executor) {
        // Delegates to the reader bridge, so the listener receives this wrapper on the given
        // executor.
        setOnImageAvailableListener(listener, executor);
    }

    @Override
    public void close() {
        ((ImageReader) value).close();
    }

    @Override
    public ImageFrame acquireLatestImage() {
        // Gives null when the reader has no image ready, because frame passes null through.
        return frame(((ImageReader) value).acquireLatestImage());
    }

    @Override
    public ImageFrame acquireNextImage() {
        return frame(((ImageReader) value).acquireNextImage());
    }

    @Override
    public int getImageFormat() {
        return ((ImageReader) value).getImageFormat();
    }

    @Override
    public void clearOnImageAvailableListener() {
        ((ImageReader) value).setOnImageAvailableListener(null, null);
    }

    @Override
    public int getHeight() {
        return ((ImageReader) value).getHeight();
    }

    @Override
    public int getWidth() {
        return ((ImageReader) value).getWidth();
    }

    /** The listener is told of this source on the executor each time the reader has an image. */
    @Override
    public void setOnImageAvailableListener(camera.ImageAvailableListener listener, Executor executor) {
        ((ImageReader) value).setOnImageAvailableListener(r -> executor.execute(() -> listener.onImageAvailable(this)), new Handler(Looper.getMainLooper()));
    }

    @Override
    public int getMaxImages() {
        return ((ImageReader) value).getMaxImages();
    }

    /** A frame over the reader's image, stamped with its timestamp; closing it frees the reader's buffer. */
    private static ImageFrame frame(Image image) {
        if (image == null) {
            return null;
        }
        return new ImageFrame() {
            @Override
            public int getWidth() {
                return image.getWidth();
            }

            @Override
            public int getHeight() {
                return image.getHeight();
            }

            @Override
            public ImageInfoWrapper getImageInfo() {
                // Each call builds new metadata with empty tags and the image's timestamp.
                return new ImageInfoWrapper(new CaptureMetadata(null, CaptureTags.empty, image.getTimestamp()));
            }

            @Override
            public void close() {
                // The reader holds at most getMaxImages images at once, so frames left open make
                // further acquire calls fail.
                image.close();
            }
        };
    }
}
