/*
 * Wraps a CameraCharacteristics and reads one key at a time from it, typed by the key; a key the
 * camera does not report gives null.
 */
package compat;

import android.hardware.camera2.CameraCharacteristics;

/** Reads camera characteristics. */
public class CharacteristicsCompat {
    public final CameraCharacteristics characteristics;

    public CharacteristicsCompat(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public <T> T get(CameraCharacteristics.Key<T> key) {
        return characteristics.get(key);
    }
}
