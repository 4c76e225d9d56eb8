package measurement;

import camera.CaptureTags;

/** What is known about a capture: its source, tags and timestamp. */
public class CaptureMetadata {
    public final Object source;
    public final CaptureTags tags;
    public final long timestamp;

    public CaptureMetadata(Object source, CaptureTags tags, long timestamp) {
        this.source = source;
        this.tags = tags;
        this.timestamp = timestamp;
    }
}
