package camera;

import java.util.HashMap;
import java.util.Map;

/** A capture configuration: options by key. */
public class CaptureConfig {
    public static final String BUFFER_FORMAT = "camerax.core.imageCapture.bufferFormat";
    public static final String READER_PROVIDER = "camerax.core.imageCapture.imageReaderProxyProvider";

    public final Map<String, Object> options = new HashMap<>();

    /** The option's value, which may be null when set so, or the default when it is not set. */
    public Object retrieveOption(String key, Object defaultValue) {
        return options.containsKey(key) ? options.get(key) : defaultValue;
    }

    public int inputFormat() {
        return (Integer) options.get(ImageInputOptions.INPUT_FORMAT);
    }
}
