package image;

import imaging.ImageInfoWrapper;

/** A camera image with its size and capture information. */
public interface ImageFrame {
    int getWidth();

    int getHeight();

    ImageInfoWrapper getImageInfo();
}
