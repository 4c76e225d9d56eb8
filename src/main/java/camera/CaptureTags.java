/*
 * Holds capture tags by name. The shared empty instance wraps an immutable empty map.
 */
package camera;

import java.util.Collections;
import java.util.Map;

/** Tags attached to a capture. */
public final class CaptureTags {
    public static final CaptureTags empty = new CaptureTags(Collections.emptyMap());

    public final Map<String, Object> tags;

    public CaptureTags(Map<String, Object> tags) {
        this.tags = tags;
    }
}
