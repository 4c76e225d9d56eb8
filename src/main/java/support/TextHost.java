package support;

import android.widget.EditText;

/** The edit text whose input a text helper watches. */
public interface TextHost {
    EditText getEditText();
}
