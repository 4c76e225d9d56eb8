package app.platform.dispatch;

import android.content.Context;
import android.view.View;

import cursor.PointerIconTarget;

/** The view that hosts the engine's content. */
public class HostView extends View implements PointerIconTarget {
    public HostView(Context context) {
        super(context);
    }
}
