/*
 * A String-to-Integer HashMap created with an initial capacity.
 */
package app.platform.dispatch;

import java.util.HashMap;

/** Ints by name. */
public class StringIntMap extends HashMap<String, Integer> {
    public StringIntMap(int capacity) {
        super(capacity);
    }
}
