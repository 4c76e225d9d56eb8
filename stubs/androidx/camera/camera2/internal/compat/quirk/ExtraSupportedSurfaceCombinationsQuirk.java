/* Stand-in for the androidx camera device quirk ExtraSupportedSurfaceCombinationsQuirk (host code, not served by any registry). */
package androidx.camera.camera2.internal.compat.quirk;

import camera.DeviceQuirk;

public class ExtraSupportedSurfaceCombinationsQuirk implements DeviceQuirk {
}
