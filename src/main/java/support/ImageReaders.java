/*
 * Creates Android image readers with the given size, format and maximum image count, making a new
 * reader on each call.
 */
package support;

import android.media.ImageReader;

/** Makes image readers. */
public final class ImageReaders {
    private ImageReaders() {
    }

    public static ImageReader create(int width, int height, int format, int maxImages) {
        return ImageReader.newInstance(width, height, format, maxImages);
    }
}
