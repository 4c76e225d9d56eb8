package textwatch;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import registry.InitRegistry;
import support.InitCallback;

/** A text watcher that can be switched on and off. */
public class EnabledTextWatcher implements TextWatcher {
    public final EditText editText;
    public boolean enabled;
    public InitCallback initCallback;

    public EnabledTextWatcher(EditText editText) {
        this.editText = editText;
    }

    /** Once the registry has loaded, the text is set again so it is processed anew, keeping the selection. */
    public static void refresh(EditText editText, int state) {
        if (state == InitRegistry.LOADED && editText != null && editText.isAttachedToWindow()) {
            int start = editText.getSelectionStart();
            int end = editText.getSelectionEnd();
            editText.setText(editText.getText());
            if (start >= 0 && end >= 0) {
                editText.setSelection(start, end);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
