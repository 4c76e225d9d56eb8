/* Stand-in for the androidx camera device quirk IncorrectJpegMetadataQuirk (host code, not served by any registry). */
package androidx.camera.core.internal.compat.quirk;

import camera.DeviceQuirk;

public class IncorrectJpegMetadataQuirk implements DeviceQuirk {
}
