package capture;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Helpers for surface bundles. */
public final class SurfaceBundles {
    private SurfaceBundles() {
    }

    /** An unmodifiable copy of the bundle's surfaces as they are now. */
    public static Map<String, Object> snapshotOf(SurfaceBundle bundle) {
        synchronized (bundle.surfaces) {
            return Collections.unmodifiableMap(new LinkedHashMap<>(bundle.surfaces));
        }
    }
}
