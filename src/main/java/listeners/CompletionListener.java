package listeners;

/** Told that a task completed. */
public interface CompletionListener {
    void onTaskComplete(Object task);
}
