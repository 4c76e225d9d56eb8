package flow

/** A cold flow of values. */
interface ValueFlow {
    suspend fun collect(collector: FlowSink)
}
