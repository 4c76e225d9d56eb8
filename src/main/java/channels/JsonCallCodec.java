/*
 * Turns JSON method calls into Calls, and results or errors into JSON arrays, using JsonCodec for
 * the text bytes.
 */
package channels;

import java.nio.ByteBuffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Method calls as JSON objects {"method": name, "args": arguments}; a success reply is [result]
 * and an error reply is [code, message, details].
 */
public final class JsonCallCodec implements MethodCodec {
    public static final JsonCallCodec INSTANCE = new JsonCallCodec();

    /**
     * Not part of MethodCodec; used by the sending side. Arguments are wrapped, so maps and lists
     * become JSON.
     */
    public ByteBuffer encodeCall(Call call) {
        try {
            JSONObject json = new JSONObject();
            json.put("method", call.method);
            json.put("args", JSONObject.wrap(call.arguments));
            return JsonCodec.INSTANCE.encode(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    @Override
    public Call decodeCall(ByteBuffer message) {
        try {
            Object json = JsonCodec.INSTANCE.decode(message);
            if (json instanceof JSONObject) {
                JSONObject call = (JSONObject) json;
                // A missing "args" key throws, while an explicit JSON null becomes a Java null
                // argument.
                Object arguments = call.get("args");
                return new Call(call.getString("method"), arguments == JSONObject.NULL ? null : arguments);
            }
            // Any top-level value other than an object, such as an array, is rejected.
            throw new IllegalArgumentException("Invalid method call: " + json);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    @Override
    public ByteBuffer encodeSuccess(Object result) {
        // A null result wraps to JSON null, giving the reply "[null]".
        return JsonCodec.INSTANCE.encode(new JSONArray().put(JSONObject.wrap(result)));
    }

    @Override
    public ByteBuffer encodeError(String code, String message, Object details) {
        return JsonCodec.INSTANCE.encode(new JSONArray().put(code).put(JSONObject.wrap(message)).put(JSONObject.wrap(details)));
    }
}
