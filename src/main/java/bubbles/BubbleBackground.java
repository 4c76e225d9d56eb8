/*
 * Draws a rounded rectangle in one colour, using the same value for corner radius and inner
 * padding. The value is fixed at construction from the display density.
 */
package bubbles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** A rounded bubble filled with one colour, with padding that keeps text off its edge. */
public class BubbleBackground extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int padding;
    private int color = 0xffffffff;

    public BubbleBackground(Context context) {
        // Converts 8 dp to pixels and rounds: at density 2.75 this gives 22.
        padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        // Schedules a redraw so the new colour shows.
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(color);
        // Both corner radii equal the padding, so rounding always matches the inset.
        canvas.drawRoundRect(new RectF(getBounds()), padding, padding, paint);
    }

    @Override
    public boolean getPadding(Rect rect) {
        // The same inset applies to all four sides; returning true tells the view to use it.
        rect.set(padding, padding, padding, padding);
        return true;
    }

    /**
     * Alpha and colour filters are ignored; only the colour set through setColor affects drawing.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the colour's alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
