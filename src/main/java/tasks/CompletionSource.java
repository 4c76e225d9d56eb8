package tasks;

/** Completes its task. */
public class CompletionSource {
    public final Task task = new Task();

    /** A task that ends once. */
    public static class Task {
        public volatile boolean succeeded;

        public void succeed() {
            succeeded = true;
        }
    }
}
