package completion

import app.wrapper.ObjectHolder
import datastore.StoreCallbacks

/** Kind 1 closes the store update's queue when the scope's task completes. */
class CompletionHandler(val kind: Int, val callbacks: StoreCallbacks, val holder: ObjectHolder) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        (holder.tertiary as java.util.concurrent.BlockingQueue<*>).clear()
    }
}
