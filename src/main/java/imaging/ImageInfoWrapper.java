/*
 * Exposes a capture's metadata and reads the frame timestamp straight from it.
 */
package imaging;

import measurement.CaptureMetadata;

/** Capture information of a frame. */
public class ImageInfoWrapper {
    public final CaptureMetadata metadata;

    public ImageInfoWrapper(CaptureMetadata metadata) {
        this.metadata = metadata;
    }

    public long getTimestamp() {
        return metadata.timestamp;
    }
}
