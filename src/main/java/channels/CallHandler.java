package channels;

/** Answers method calls that arrive on a channel. */
public interface CallHandler {
    void onMethodCall(Call call, CallResult result);
}
