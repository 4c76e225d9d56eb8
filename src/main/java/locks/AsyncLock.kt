/*
 * Coroutine mutex: acquire suspends while it is held, and release hands the lock to the oldest
 * waiter, keeping held true, or clears held when no one waits.
 */
package locks

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** A lock that suspends waiters instead of blocking them; released waiters take it in order. */
class AsyncLock {
    private var held = false
    private val waiters = ArrayDeque<Continuation<Unit>>()

    suspend fun acquire() {
        val wait = synchronized(this) { if (held) true else { held = true; false } }
        // Held is checked again under the monitor, since a release between the two blocks may
        // already have freed the lock.
        if (wait) suspendCoroutine { c -> synchronized(this) { if (held) waiters.addLast(c) else { held = true; c.resume(Unit) } } }
    }

    fun release(owner: Any?) {
        val next = synchronized(this) {
            check(held) { "This mutex is not locked" }
            waiters.removeFirstOrNull().also { if (it == null) held = false }
        }
        next?.resume(Unit)
    }
}
