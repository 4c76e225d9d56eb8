package image;

import camera.ImageHandle;
import imaging.ImageInfoWrapper;

/** A camera image with its size and capture information; closing it gives its buffer back. */
public interface ImageFrame extends ImageHandle {
    int getWidth();

    int getHeight();

    ImageInfoWrapper getImageInfo();
}
