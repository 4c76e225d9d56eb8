/*
 * An image reader: acquires frames, reports size, format, surface and image capacity, and
 * registers an availability listener run on an executor.
 */
package camera;

import android.view.Surface;

import java.util.concurrent.Executor;

import image.ImageFrame;

/** A reader of camera images. */
public interface ImageReaderSource {
    ImageFrame acquireLatestImage();

    ImageFrame acquireNextImage();

    int getImageFormat();

    void close();

    void clearOnImageAvailableListener();

    int getHeight();

    Surface getSurface();

    int getWidth();

    void setOnImageAvailableListener(ImageAvailableListener listener, Executor executor);

    int getMaxImages();
}
