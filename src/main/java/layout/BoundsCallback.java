package layout;

import android.view.View;

/** Child geometry that a list layout reads. */
public interface BoundsCallback {
    int getViewBottomOffset(View view);

    int getViewTopOffset(View view);

    int getOffsetFromEnd();

    View getViewAt(int index);

    int getCount();
}
