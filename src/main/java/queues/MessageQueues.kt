/*
 * Creates LinkedBlockingQueues bounded to the given capacity.
 */
package queues

import java.util.concurrent.LinkedBlockingQueue

/** Makes message queues. */
object MessageQueues {
    /**
     * LinkedBlockingQueue throws IllegalArgumentException for a capacity of zero or less.
     */
    @JvmStatic
    fun create(capacity: Int, onOverflow: Any?, flags: Int): LinkedBlockingQueue<Any?> = LinkedBlockingQueue(capacity)
}
