package listeners;

/** Keeps the call waiting to be dispatched; reading it takes it. */
public class PendingHolder {
    private PendingCall pending;

    /** The pending call, which is no longer held once read; null when none is waiting. */
    public PendingCall getPending() {
        PendingCall call = pending;
        pending = null;
        return call;
    }

    public void setPending(PendingCall call) {
        pending = call;
    }
}
