package remote;

/** Sends a pending call with a request code. */
public interface Dispatcher {
    void dispatch(listeners.PendingCall call, int code);
}
