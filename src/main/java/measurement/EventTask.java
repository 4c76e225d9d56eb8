package measurement;

import android.os.Bundle;

import app.platform.dispatch.ChannelHandler;

/** Records an app event later, on the reporter's worker, with the app id as origin. */
public class EventTask implements Runnable {
    public final ChannelHandler handler;
    public final String appId;
    public final String name;
    public final Bundle params;

    public EventTask(ChannelHandler handler, String appId, String name, Bundle params) {
        this.handler = handler;
        this.appId = appId;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
        MeasurementService service = ((MeasurementReporter) handler.payload).service;
        new EventRecorder(service).logEvent(appId, name, params, true, true, System.currentTimeMillis());
    }
}
