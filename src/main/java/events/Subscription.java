package events;

/** A running subscription. */
public interface Subscription {
    void cancel();
}
