package capture;

import java.util.LinkedHashMap;
import java.util.Map;

/** Surfaces by name, emptied when their source closes. */
public class SurfaceBundle {
    public final Map<String, Object> surfaces = new LinkedHashMap<>();

    public static SurfaceBundle create() {
        return new SurfaceBundle();
    }
}
