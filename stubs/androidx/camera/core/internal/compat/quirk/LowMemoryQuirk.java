/* Stand-in for the androidx camera device quirk LowMemoryQuirk (host code, not served by any registry). */
package androidx.camera.core.internal.compat.quirk;

import camera.DeviceQuirk;

public class LowMemoryQuirk implements DeviceQuirk {
}
