/*
 * Builds one Bundle per event with its origin, name, parameters and timestamp, and appends it to
 * the service's event list.
 */
package measurement;

import android.os.Bundle;

/** Records events into the service's event list. */
public class EventRecorder extends ServiceComponent {
    public EventRecorder(MeasurementService service) {
        super(service);
    }

    public void logEvent(String origin, String name, Bundle params, boolean fromApp, boolean checkConsent, long timestamp) {
        Bundle event = new Bundle();
        event.putString("origin", origin);
        event.putString("name", name);
        // Null params give an empty bundle; otherwise a copy is stored, so later changes to the
        // caller's bundle leave the recorded event as it was.
        event.putBundle("params", params == null ? new Bundle() : new Bundle(params));
        event.putLong("timestamp", timestamp);
        ((MeasurementService) service).events.add(event);
    }
}
