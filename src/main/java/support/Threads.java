/*
 * checkMainThread throws IllegalStateException unless it runs on the main Looper's thread; a
 * thread with no Looper gets null from myLooper and fails too.
 */
package support;

import android.os.Looper;

/** Thread checks. */
public final class Threads {
    private Threads() {
    }

    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
