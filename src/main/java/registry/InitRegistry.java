/*
 * Holds one process-wide loading state, which starts at LOADED, and a list of init callbacks, with
 * a read-write lock guarding reads of the state.
 */
package registry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import support.InitCallback;

/** The shared registry whose loading state text watchers follow. */
public final class InitRegistry {
    public static final int LOADING = 0, LOADED = 1, FAILED = 2;
    private static final InitRegistry INSTANCE = new InitRegistry();

    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final List<InitCallback> callbacks = new ArrayList<>();
    public int state = LOADED;

    public static InitRegistry get() {
        return INSTANCE;
    }

    /**
     * Reads under the read lock, so many readers can proceed together while a holder of the write
     * lock blocks them.
     */
    public int getState() {
        lock.readLock().lock();
        try {
            return state;
        } finally {
            lock.readLock().unlock();
        }
    }
}
