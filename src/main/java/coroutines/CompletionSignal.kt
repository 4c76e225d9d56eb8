package coroutines

/** Completes once with a value; a parent, when attached, is told nothing here. */
class CompletionSignal(val active: Boolean) : SignalBase() {
    var parent: Any? = null

    fun attachParent(parent: Any?) {
        this.parent = parent
    }

    fun completeWith(value: Any?): Boolean {
        val current = STATE_UPDATER.get(this)
        return current is PendingState && STATE_UPDATER.compareAndSet(this, current, value)
    }
}
