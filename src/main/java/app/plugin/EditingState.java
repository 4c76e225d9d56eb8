/*
 * Holds an edited text with its selection and composing range, parsed from the channel's JSON
 * keys.
 */
package app.plugin;

import org.json.JSONException;
import org.json.JSONObject;

/** The text being edited with its selection and composing range. */
public class EditingState {
    public final String text;
    public final int selectionStart, selectionEnd, composingStart, composingEnd;

    public EditingState(String text, int selectionStart, int selectionEnd, int composingStart, int composingEnd) {
        this.text = text;
        this.selectionStart = selectionStart;
        this.selectionEnd = selectionEnd;
        this.composingStart = composingStart;
        this.composingEnd = composingEnd;
    }

    /**
     * All five keys are required, or JSONException is thrown. The base and extent keys map to
     * start and end as given, with no reordering, so start may exceed end.
     */
    public static EditingState fromJson(JSONObject json) throws JSONException {
        return new EditingState(json.getString("text"), json.getInt("selectionBase"), json.getInt("selectionExtent"),
                json.getInt("composingBase"), json.getInt("composingExtent"));
    }
}
