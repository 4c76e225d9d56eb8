package viewcompat;

import android.view.View;
import android.view.WindowInsets;

/** A view's root window insets. */
public final class ViewInsets {
    public final WindowInsets impl;

    public ViewInsets(WindowInsets impl) {
        this.impl = impl;
    }

    /** Null when the view is not attached. */
    public static ViewInsets rootInsetsOf(View view) {
        WindowInsets insets = view.getRootWindowInsets();
        return insets == null ? null : new ViewInsets(insets);
    }
}
