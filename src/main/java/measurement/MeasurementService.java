/*
 * Holds the measurement service's shared parts: one log, a single-thread worker, state kept in a
 * private preferences file, a settings map and a thread-safe list of recorded event bundles. Every
 * component is built with the service, and the state is the only one that needs the context passed
 * to the constructor. The static checks throw IllegalStateException when a component is null.
 */
package measurement;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The measurement service: its log, clock, worker, stored state, settings and recorded events. */
public class MeasurementService {
    public final MeasurementLog log = new MeasurementLog();
    public final Object clock = new Object();
    public final Worker worker = new Worker();
    public final PersistedState state;
    public final Config config = new Config();
    /**
     * Copy-on-write, so readers can iterate while another thread adds events.
     */
    public final List<Bundle> events = new CopyOnWriteArrayList<>();
    public boolean restricted;

    public MeasurementService(Context context) {
        state = new PersistedState(context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0));
    }

    public boolean isRestricted() {
        return restricted;
    }

    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    /**
     * Applies the same null check as checkInitialized.
     */
    public static void checkLoaded(Object component) {
        checkInitialized(component);
    }

    /** Settings by key, per app id; an unset key gives its default. */
    public static class Config {
        public final Map<String, Long> values = new HashMap<>();

        public long getLong(String appId, ConfigKeys.Key key) {
            Long value = values.get(key.name);
            return value != null ? value : key.defaultValue;
        }
    }
}
