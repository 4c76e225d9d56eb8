package tasks;

/** A queue that runs channel handlers in order. */
public interface HandlerQueue {
    void dispatch(Runnable task);
}
