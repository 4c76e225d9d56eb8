/*
 * Collects request options, keeping each key's value and its priority in two parallel maps.
 */
package options;

import java.util.HashMap;
import java.util.Map;

import camera.OptionPriority;

/** Request options with their priorities. */
public class RequestOptionsBuilder {
    public final Map<Object, Object> values = new HashMap<>();
    public final Map<Object, OptionPriority> priorities = new HashMap<>();

    /**
     * Setting a key again overwrites both its value and its priority.
     */
    public void setOption(Object key, Object value, OptionPriority priority) {
        values.put(key, value);
        priorities.put(key, priority);
    }
}
