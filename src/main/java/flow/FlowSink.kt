package flow

/** Receives the values a flow emits. */
interface FlowSink {
    suspend fun emit(value: Any?)
}
