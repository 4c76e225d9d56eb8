/*
 * Writes messages to the Android log under the shared measurement tag at one fixed priority; the
 * helpers append their arguments after a colon, separated by commas.
 */
package measurement;

import android.util.Log;

/** One log level of the measurement log. */
public class LogChannel {
    public final int priority;

    public LogChannel(int priority) {
        this.priority = priority;
    }

    public void log(String message) {
        Log.println(priority, MeasurementLog.TAG, message);
    }

    public void logOne(Object a, String message) {
        log(message + ": " + a);
    }

    public void logTwo(Object a, Object b, String message) {
        log(message + ": " + a + ", " + b);
    }

    /**
     * Unlike the other helpers, this one takes the message first.
     */
    public void logThree(String message, Object a, Object b, Object c) {
        log(message + ": " + a + ", " + b + ", " + c);
    }
}
