/* Stand-in for the maps utility library's rotating layout (host code, not served by any registry). */
package com.google.maps.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RotationLayout extends FrameLayout {
    public RotationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
