package sync;

/** The state of a subscriber. */
public interface SubscriberState {
}
