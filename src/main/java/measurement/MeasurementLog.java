package measurement;

import android.util.Log;

/** The measurement log's channels; the service and unmonitored ones share the level of their plain channel. */
public class MeasurementLog {
    public static final String TAG = "FA";

    public final LogChannel debug = new LogChannel(Log.DEBUG);
    public final LogChannel verbose = new LogChannel(Log.VERBOSE);
    public final LogChannel info = new LogChannel(Log.INFO);
    public final LogChannel error = new LogChannel(Log.ERROR);
    public final LogChannel serviceError = new LogChannel(Log.ERROR);
    public final LogChannel unmonitoredError = new LogChannel(Log.ERROR);
    public final LogChannel warning = new LogChannel(Log.WARN);
    public final LogChannel serviceWarning = new LogChannel(Log.WARN);
    public final LogChannel unmonitoredWarning = new LogChannel(Log.WARN);
}
