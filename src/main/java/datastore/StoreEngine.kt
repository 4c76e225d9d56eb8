package datastore

import flow.StateCell
import locks.AsyncLock

/** A store of one value with a version, and the flow its states are published to. */
class StoreEngine(@Volatile var data: Any?) {
    @Volatile
    var version = 0
    val stateFlow = StateCell(UninitializedState.INSTANCE)
    private val coordinator = Coordinator()

    fun coordinator() = coordinator

    /** Runs actions one at a time. */
    class Coordinator {
        private val lock = AsyncLock()

        suspend fun withLock(action: ReadStateAction): Any? {
            lock.acquire()
            try {
                return action.run()
            } finally {
                lock.release(null)
            }
        }
    }

    companion object {
        /** The current data and version as a state. */
        @JvmStatic
        fun readState(store: StoreEngine, locked: Boolean): StoreState = DataState(store.data, store.version)
    }
}
