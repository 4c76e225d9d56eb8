package layout;

import android.view.View;
import android.view.ViewGroup;

/** Lays out the children of a list. */
public class ListLayoutManager {
    public final ViewGroup parent;
    public int width;

    public ListLayoutManager(ViewGroup parent) {
        this.parent = parent;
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
