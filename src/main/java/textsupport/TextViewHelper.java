package textsupport;

import android.widget.TextView;

/** Helps with a text view. */
public class TextViewHelper {
    public final TextView view;

    public TextViewHelper(TextView view) {
        this.view = view;
    }
}
