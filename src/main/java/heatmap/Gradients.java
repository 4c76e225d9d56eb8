package heatmap;

import android.graphics.Color;

import support.ColorGradient;

/** Shared heatmap gradients. */
public final class Gradients {
    /** Green rising to red. */
    public static final ColorGradient defaultGradient =
            new ColorGradient(new int[] {Color.rgb(102, 225, 0), Color.rgb(255, 0, 0)}, new float[] {0.2f, 1.0f});

    private Gradients() {
    }
}
