/*
 * Kotlin tests for the data store update path, a flow wrapper and its sink, block evaluation in a
 * script scope, and two delegating ChannelHandler selectors. Suspend calls run with no coroutine
 * library: run starts the block on an empty context and rethrows its stored result. This only
 * works for blocks that finish without suspending.
 */
import app.platform.dispatch.ChannelHandler
import app.plugin.ValueWrapper
import app.wrapper.ObjectHolder
import com.google.android.gms.internal.measurement.d_2
import com.google.android.gms.internal.measurement.f
import com.google.android.gms.internal.measurement.g_2
import datastore.DataState
import datastore.StoreEngine
import flow.FlowSink
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoreAndScriptTest {
    private fun run(block: suspend () -> Unit) {
        var outcome: Result<Unit>? = null
        // The continuation only stores the result; nothing resumes the block, so it runs only up
        // to its first real suspension.
        block.startCoroutine(Continuation(EmptyCoroutineContext) { outcome = it })
        // A block that suspends leaves outcome null, so !! fails with NullPointerException;
        // otherwise the block's own exception is rethrown.
        outcome!!.getOrThrow()
    }

    @Test
    fun storeUpdatesPublishOnceAndReadUnderTheLockWithAList() {
        val store = StoreEngine("v1")
        val update = ObjectHolder(store, listOf("migration"))
        run { update.processUpdates() }
        // A ValueWrapper over the store's stateFlow reads the published state, here "v1" after the
        // first pass.
        assertEquals("v1", ((ValueWrapper(0, store.stateFlow).readState()) as DataState).value)
        store.data = "v2"
        store.version = 1
        run { update.processUpdates() }
        // Changing data to "v2" and version to 1 and running again still shows "v1", so updates
        // are published only once.
        assertEquals("v1", ((ValueWrapper(0, store.stateFlow).readState()) as DataState).value)
    }

    @Test
    fun flowBodyRunsAgainstASinkThatIsReleasedAfterwards() {
        val got = ArrayList<Any?>()
        var sink: FlowSink? = null
        // The block runs with the sink as its receiver, and the test keeps that sink so it can use
        // it after collect returns.
        val flow = ValueWrapper { sink = this; emit(1); emit(2) }
        run { flow.collect(object : FlowSink { override suspend fun emit(value: Any?) { got.add(value) } }) }
        assertEquals(listOf<Any?>(1, 2), got)
        // Emitting on the kept sink after collection has ended must throw IllegalStateException.
        assertThrows(IllegalStateException::class.java) { run { sink!!.emit(3) } }
    }

    @Test
    fun blocksStopAtTheFirstControlResult() {
        val scope = ObjectHolder(null, com.google.android.gms.internal.measurement.t_2(0))
        val stop = f(g_2(1.0))
        val last = g_2(3.0)
        // The block holds a control result (f) as its second item, so evaluation returns that f
        // itself and never reaches last.
        assertSame(stop, scope.evaluateBlock(d_2(listOf(g_2(0.0), stop, last))))
        // Without a control result, the value of the final item is returned.
        assertSame(last, scope.evaluateBlock(d_2(listOf(g_2(0.0), last))))
    }

    @Test
    fun transformsAndCipherLookupsDelegate() {
        val mapper = ChannelHandler(1, functions.Mapper { (it as Int) + 1 })
        // Mapper adds one, so apply(2) yields 3 once the returned holder is read with get().
        assertEquals(3, mapper.apply(2).get())
        val lookup = ChannelHandler(1, crypto.ProviderLookup())
        assertTrue(lookup.lookupKeyValue("AES/GCM/NoPadding") is javax.crypto.Cipher)
        // An unknown transformation string surfaces as NoSuchAlgorithmException, as
        // Cipher.getInstance raises.
        assertThrows(java.security.NoSuchAlgorithmException::class.java) { lookup.lookupKeyValue("Nope/X/Y") }
    }
}
