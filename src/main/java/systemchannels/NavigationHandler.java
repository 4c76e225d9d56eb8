package systemchannels;

import channels.Call;
import channels.CallHandler;
import channels.CallResult;

/** Accepts navigation calls and answers each with success. */
public class NavigationHandler implements CallHandler {
    @Override
    public void onMethodCall(Call call, CallResult result) {
        result.success(null);
    }
}
