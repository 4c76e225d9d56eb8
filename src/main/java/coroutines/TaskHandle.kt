package coroutines

/** A running task that tells its handlers when it completes. */
class TaskHandle {
    val handlers = ArrayList<(Throwable?) -> Unit>()

    fun onCompletion(handler: (Throwable?) -> Unit) {
        handlers.add(handler)
    }

    fun complete(cause: Throwable?) {
        handlers.forEach { it(cause) }
    }
}
