/*
 * Wraps an image frame so its width and height come from the given Size rather than from the frame
 * itself, and its capture information from the given wrapper; closing still goes to the wrapped
 * frame.
 */
package image;

import android.util.Size;

import imaging.ImageInfoWrapper;

/** A frame reported with a fixed size and capture information. */
public class SizedImageFrame implements ImageFrame {
    public final ImageFrame frame;
    public final Size size;
    public final ImageInfoWrapper info;

    public SizedImageFrame(ImageFrame frame, Size size, ImageInfoWrapper info) {
        this.frame = frame;
        this.size = size;
        this.info = info;
    }

    @Override
    public int getWidth() {
        return size.getWidth();
    }

    @Override
    public int getHeight() {
        return size.getHeight();
    }

    @Override
    public ImageInfoWrapper getImageInfo() {
        return info;
    }

    @Override
    public void close() {
        frame.close();
    }
}
