package analytics;

import android.content.SharedPreferences;

/** Supplies the preferences that bundles are kept in, and the service that owns them. */
public class PreferencesHost {
    public final SharedPreferences prefs;
    public final AnalyticsService owner;

    public PreferencesHost(SharedPreferences prefs, AnalyticsService owner) {
        this.prefs = prefs;
        this.owner = owner;
    }

    public SharedPreferences preferences() {
        return prefs;
    }
}
