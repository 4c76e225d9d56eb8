/*
 * Adds a callback to a given registry list.
 */
package support;

import java.util.List;

/** Registers callbacks. */
public final class CallbackUtils {
    private CallbackUtils() {
    }

    public static void attach(Object callback, List<Object> registry) {
        registry.add(callback);
    }
}
