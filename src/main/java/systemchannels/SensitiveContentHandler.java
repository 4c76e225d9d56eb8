/*
 * Answers the sensitive-content channel by method name: isSupported replies with whether the
 * device runs API 35 or newer, and every other method replies notImplemented.
 */
package systemchannels;

import android.os.Build;

import channels.Call;
import channels.CallHandler;
import channels.CallResult;

/** Answers the sensitive-content channel: content sensitivity needs API 35. */
public class SensitiveContentHandler implements CallHandler {
    public final int kind;
    public final Object owner;

    public SensitiveContentHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onMethodCall(Call call, CallResult result) {
        if (call.method.equals("SensitiveContent.isSupported")) {
            // The version is read on each call, so API 34 replies false and API 35 replies true.
            result.success(Build.VERSION.SDK_INT >= 35);
        } else {
            result.notImplemented();
        }
    }
}
