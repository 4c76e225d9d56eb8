/*
 * Provides two shared executors: a cached thread pool for background I/O that creates threads as
 * needed, and one that posts tasks to the main thread's looper.
 */
package support;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Shared executors. */
public final class ExecutorHelpers {
    private static final Executor IO = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ExecutorHelpers() {
    }

    public static Executor ioExecutor() {
        return IO;
    }

    public static Executor mainThreadExecutor() {
        // Each call returns a new executor, but every one of them posts to the same handler.
        return MAIN::post;
    }
}
