/* Stand-in for the Flutter engine's platform views channel target (host code, not served by any registry). */
package io.flutter.plugin.platform;

import android.view.View;

import systemchannels.TouchEvent;

public class r_2 {
    public Object Y;
    public TouchEvent lastTouch;

    public r_2(s_2 host) {
        Y = host;
    }

    private View view(int id) {
        j_2 platformView = ((s_2) Y).h0.get(id);
        if (platformView == null) {
            throw new IllegalStateException("Unknown platform view id: " + id);
        }
        return platformView.getView();
    }

    public void l(int id) {
        view(id).clearFocus();
    }

    /**
     * This stub only records the touch, while Flutter's platform views controller dispatches it to
     * the view.
     */
    public void h(TouchEvent event) {
        view(event.viewId);
        lastTouch = event;
    }

    public void e(int id, int direction) {
        view(id).setLayoutDirection(direction);
    }

    public void s(int id) {
        view(id);
        ((s_2) Y).h0.remove(id);
    }
}
