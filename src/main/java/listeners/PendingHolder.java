package listeners;

/** Keeps the call waiting to be dispatched. */
public class PendingHolder {
    public PendingCall pending;
}
