/*
 * On run, unwraps the first argument to a surface bundle and empties its surface list.
 */
package runnables;

import app.plugin.ValueWrapper;
import capture.SurfaceBundle;

/** Kind 17 empties the wrapper's surface bundle when the source closes. */
public class CallbackAction implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        SurfaceBundle bundle = (SurfaceBundle) ((ValueWrapper) first).getValue();
        // Locks on the list itself, so the clear cannot interleave with other code that
        // synchronizes on the same list.
        synchronized (bundle.surfaces) {
            bundle.surfaces.clear();
        }
    }
}
