/*
 * Parses a text-input client's JSON into a configuration whose nested InputType holds the kind and
 * number flags.
 */
package app.plugin;

import org.json.JSONException;
import org.json.JSONObject;

/** A text-input client's configuration. */
public class ClientConfiguration {
    public final boolean obscureText;
    public final String inputAction;
    public final InputType inputType;

    public ClientConfiguration(boolean obscureText, String inputAction, InputType inputType) {
        this.obscureText = obscureText;
        this.inputAction = inputAction;
        this.inputType = inputType;
    }

    /**
     * "inputType" and its "name" are required, and the name must match an InputKind encoded name
     * or NoSuchFieldException is thrown. obscureText, signed and decimal default to false, and
     * inputAction defaults to null. Example:
     * {"inputType":{"name":"TextInputType.number","signed":true}} gives NUMBER, signed true,
     * decimal false, obscureText false and no action.
     */
    public static ClientConfiguration fromJson(JSONObject json) throws JSONException, NoSuchFieldException {
        JSONObject type = json.getJSONObject("inputType");
        return new ClientConfiguration(json.optBoolean("obscureText"), json.optString("inputAction", null),
                new InputType(InputKind.fromValue(type.getString("name")), type.optBoolean("signed"), type.optBoolean("decimal")));
    }

    /** The kind of input and, for numbers, whether signs and decimals are allowed. */
    public static class InputType {
        public final InputKind type;
        public final boolean signed;
        public final boolean decimal;

        public InputType(InputKind type, boolean signed, boolean decimal) {
            this.type = type;
            this.signed = signed;
            this.decimal = decimal;
        }
    }
}
