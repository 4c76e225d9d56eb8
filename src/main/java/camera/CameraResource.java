package camera;

import java.util.HashMap;
import java.util.Map;

/** A camera resource: options that can be sealed, or an image source that is closed after use. */
public class CameraResource {
    public final Map<String, Object> options = new HashMap<>();
    public final ImageSource source;
    public boolean sealed;

    public CameraResource() {
        this(null);
    }

    public CameraResource(ImageSource source) {
        this.source = source;
    }

    public void seal() {
        sealed = true;
    }

    public void close() {
        if (source != null) {
            source.close();
        }
    }
}
