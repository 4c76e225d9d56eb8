package coroutines

/** Keys of a task scope's context. */
object ContextKeys {
    @JvmField
    val TASK = "task"
}
