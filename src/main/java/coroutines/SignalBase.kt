package coroutines

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/** A signal whose state is PendingState until it completes with a value. */
open class SignalBase {
    @Volatile
    @JvmField
    var state: Any? = PendingState()

    companion object {
        @JvmField
        val STATE_UPDATER: AtomicReferenceFieldUpdater<SignalBase, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(SignalBase::class.java, Any::class.java, "state")
    }
}
