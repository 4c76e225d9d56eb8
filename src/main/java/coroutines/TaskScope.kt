package coroutines

/** A scope with a context of values by key. */
class TaskScope(private val values: Map<Any, Any?>) {
    fun context(): TaskScope = this

    fun lookup(key: Any): Any? = values[key]
}
