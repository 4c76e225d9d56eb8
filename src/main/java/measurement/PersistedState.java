/*
 * Keeps the default event parameters and the time they were stored in shared preferences, each
 * under its own key, so they survive restarts. Both wrappers share the preferences object given to
 * the constructor. Writes use apply, so the new value is readable at once while the disk write
 * happens asynchronously.
 */
package measurement;

import android.content.SharedPreferences;

/** The service's values kept across starts. */
public class PersistedState {
    public final StringPreference eventParams;
    public final LongPreference eventParamsTime;

    public PersistedState(SharedPreferences preferences) {
        eventParams = new StringPreference(preferences, "default_event_parameters");
        eventParamsTime = new LongPreference(preferences, "default_event_parameters_time");
    }

    /** A string kept in preferences under one key. */
    public static class StringPreference {
        public final SharedPreferences preferences;
        public final String key;

        public StringPreference(SharedPreferences preferences, String key) {
            this.preferences = preferences;
            this.key = key;
        }

        public String get() {
            // Gives null when the key was never set.
            return preferences.getString(key, null);
        }

        public void set(String value) {
            preferences.edit().putString(key, value).apply();
        }
    }
}
