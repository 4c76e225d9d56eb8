package listeners;

/** A call waiting to be dispatched. */
public interface PendingCall {
}
