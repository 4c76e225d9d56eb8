/*
 * Bundles a flag set and an error logger, and offers a null check that throws
 * IllegalStateException when a component was never created.
 */
package analytics;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/** The analytics service's settings and logger. */
public class AnalyticsService {
    public final Config config = new Config();
    public final Logger logger = new Logger();

    public static void ensureInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    /** Flags that are on. */
    public static class Config {
        public final Set<String> enabledFlags = new HashSet<>();

        /**
         * appId plays no part: a flag is on for every app once its name is in enabledFlags.
         */
        public boolean isFlagEnabled(String appId, String flag) {
            return enabledFlags.contains(flag);
        }
    }

    public static class Logger {
        public final ErrorLog errorLog = new ErrorLog();
    }

    public static class ErrorLog {
        public void log(String message) {
            // Written at error level under the tag "FA".
            Log.e("FA", message);
        }

        public void logWithValue(Object value, String message) {
            // The value is appended after a colon, e.g. "Bad key: 42".
            Log.e("FA", message + ": " + value);
        }
    }
}
