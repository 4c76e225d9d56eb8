package layout;

import android.view.View;
import android.view.ViewGroup;

/** Lays out the children of a list; its width follows the parent's laid-out width. */
public class ListLayoutManager {
    public final ViewGroup parent;
    public int width;

    public ListLayoutManager(ViewGroup parent) {
        this.parent = parent;
        width = parent.getWidth();
        parent.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> width = right - left);
    }

    public int getEndPadding() {
        return parent.getPaddingEnd();
    }

    public View getChildAt(int index) {
        return parent.getChildAt(index);
    }

    public int getChildCount() {
        return parent.getChildCount();
    }
}
