/*
 * Static guards that return the checked value so they can be used inline, or throw:
 * NullPointerException for null, IllegalArgumentException for a bad argument and
 * IllegalStateException for a bad state.
 */
package checks;

import android.text.TextUtils;

/** Argument and state checks. */
public final class StateChecks {
    private StateChecks() {
    }

    public static <T> T requireNonNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    public static String checkNotEmpty(String value) {
        // TextUtils.isEmpty is true for both null and a zero-length string, so either one throws
        // here, while a string of only spaces passes.
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
