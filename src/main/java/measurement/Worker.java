/*
 * Runs posted tasks in order on one executor thread, and checkOnWorkerThread throws unless it is
 * called from that thread.
 */
package measurement;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The service's single worker thread. */
public class Worker {
    private volatile Thread thread;
    /**
     * The factory saves the thread it creates; until the first post, thread is null and every
     * check throws.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> thread = new Thread(runnable, "Measurement Worker"));

    public void post(Runnable task) {
        executor.execute(task);
    }

    public void checkOnWorkerThread() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
