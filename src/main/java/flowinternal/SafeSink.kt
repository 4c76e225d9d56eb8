package flowinternal

import flow.FlowSink
import kotlin.coroutines.CoroutineContext

/** Passes values on to the collector until released; emitting after release fails. */
class SafeSink(val collector: FlowSink, val context: CoroutineContext) : FlowSink {
    var released = false

    override suspend fun emit(value: Any?) {
        check(!released) { "Flow emitted after its collection ended" }
        collector.emit(value)
    }

    fun releaseIntercepted() {
        released = true
    }
}
