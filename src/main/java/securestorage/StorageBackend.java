/*
 * Clears every entry in the given preferences and then reports success to an optional callback.
 */
package securestorage;

import android.content.SharedPreferences;

/** Secure storage: its options and deleting everything it keeps. */
public class StorageBackend {
    public final Options options = new Options();

    public void deleteAll(SharedPreferences preferences, StorageCallback callback) {
        // commit writes synchronously, so the clear finishes before the callback is told of
        // success.
        preferences.edit().clear().commit();
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public static class Options {
        public boolean resetOnError;
    }
}
