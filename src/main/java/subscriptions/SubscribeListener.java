package subscriptions;

/** Told when a subscription starts. */
public interface SubscribeListener {
    void onSubscribe(events.Subscription subscription);
}
