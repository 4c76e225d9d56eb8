package datastore

import app.wrapper.ObjectHolder

/** Reads the store's state while the coordinator's lock is held. */
class ReadStateAction(val store: StoreEngine, val holder: ObjectHolder, val continuation: Any?) {
    suspend fun run(): Any? = StoreEngine.readState(store, true)
}
