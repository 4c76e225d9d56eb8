/*
 * Holds a one-shot outcome guarded by the object's monitor: set, setException and cancel all go
 * through complete, where only the first call wins, while get waits until notifyAll and
 * addListener queues a listener or runs it at once when already done.
 */
package concurrent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/** A result that completes once, with a value or a failure, and then runs its listeners. */
public class FutureResult {
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean done;
    private Object value;
    private Throwable failure;

    public boolean set(Object result) {
        return complete(result, null);
    }

    public boolean setException(Throwable throwable) {
        return complete(null, throwable);
    }

    public boolean cancel() {
        return complete(null, new CancellationException());
    }

    /**
     * Later completions return false and change nothing. Listeners are copied and run only after
     * the monitor is released, so they never run while it is held.
     */
    private boolean complete(Object result, Throwable throwable) {
        List<Runnable> toRun;
        synchronized (this) {
            if (done) {
                return false;
            }
            done = true;
            value = result;
            failure = throwable;
            toRun = new ArrayList<>(listeners);
            listeners.clear();
            notifyAll();
        }
        for (Runnable listener : toRun) {
            listener.run();
        }
        return true;
    }

    public synchronized boolean isDone() {
        return done;
    }

    public synchronized Object get() throws InterruptedException, ExecutionException {
        while (!done) {
            wait();
        }
        // A cancellation is rethrown as it is, while any other failure is wrapped in
        // ExecutionException.
        if (failure instanceof CancellationException) {
            throw (CancellationException) failure;
        }
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return value;
    }

    public void addListener(Runnable listener, Executor executor) {
        // Each listener is handed to its executor rather than run directly; when done is already
        // set, the task runs at once, outside the lock.
        Runnable task = () -> executor.execute(listener);
        synchronized (this) {
            if (!done) {
                listeners.add(task);
                return;
            }
        }
        task.run();
    }
}
