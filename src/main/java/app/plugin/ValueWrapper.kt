/*
 * Holds one value plus an integer kind and implements many callback, flow, camera and channel
 * interfaces at once, each method casting value to the type it needs, so a wrapper works only with
 * the methods its kind supports and any other call fails with a ClassCastException. The secondary
 * constructors fix the kind and build the value, and onResult, onFailure, hashCode, equals and
 * toString branch on kind. The state methods share a StateCell that is read directly and swapped
 * atomically. The text-input handler routes channel calls into the bound plugin, and the logging
 * helpers prefix each message with the string held in value.
 */
package app.plugin

import app.platform.dispatch.HostView
import app.platform.dispatch.InputTarget
import app.platform.dispatch.StringIntMap

import android.graphics.Rect
import android.media.Image
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.util.Log
import android.util.Size
import android.view.PointerIcon
import android.widget.TextView

import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk

import support.ChannelBinding

import camera.DefaultConfigSource
import camera.FrameInfo
import camera.ImageHandle
import camera.ImagePlane

import capture.CaptureDefaults
import capture.DeferredSurface
import capture.SurfaceBundle
import capture.SurfaceBundles
import capture.SurfaceSource

import channels.CallHandler
import channels.CallResult
import channels.Call as MethodInvocation

import client.BaseClient

import cursor.PointerIconTarget

import datastore.ContextResolver
import datastore.DataState
import datastore.FinalState
import datastore.ReadFailureState
import datastore.StateContext
import datastore.StoreState
import datastore.UninitializedState

import delegates.ResolveDelegate

import errors.UnmatchedStateException

import events.Subscription

import flow.FlowSink
import flow.StateCell
import flow.ValueFlow

import flowinternal.NullMarker
import flowinternal.SafeSink

import futures.ResultCallback

import io.flutter.plugin.editing.j_2
import io.flutter.plugin.editing.k_2
import io.flutter.plugin.editing.l_2

import java.lang.reflect.Field
import java.nio.ByteBuffer
import java.util.IllegalFormatException
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.coroutineContext

import listeners.CompletionListener
import listeners.PendingCall
import listeners.PendingHolder
import listeners.SuccessListener

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import quirks.DeviceQuirks
import systemchannels.ChannelReply

import remote.CallbackStub
import remote.ClientRecord
import remote.Dispatcher
import remote.ParcelWriter
import remote.ServiceClient
import remote.ServiceProxy

import request.RequestParams

import runnables.CallbackAction

import session.SyncCaptureSession

import subscriptions.SubscribeListener

import inject.ValueProvider

import sync.SubscriberState

import tasks.CompletionSource
import tasks.RemoteCall
import tasks.TaskHost

import textsupport.TextViewHelper

import viewcompat.ViewFields
import viewcompat.ViewInsets

/** Wraps a single value whose meaning depends on [kind]. */
class ValueWrapper(val kind: Int, var value: Any?) :
    CallHandler, RemoteCall, ContextResolver, ValueProvider, ResultCallback, ValueFlow,
    CompletionListener, SuccessListener, ImagePlane, SubscribeListener, DefaultConfigSource {

    /**
     * Kind 17 looks up the registered quirk instance, which is null if none is registered. Kind 22
     * starts with a fresh bundle, and every other kind starts with a StateCell in the
     * uninitialized state.
     */
    constructor(kind: Int) : this(kind, when (kind) {
        17 -> DeviceQuirks.ALL.get(ExtraSupportedSurfaceCombinationsQuirk::class.java) as ExtraSupportedSurfaceCombinationsQuirk?
        22 -> SurfaceBundle.create()
        else -> StateCell(UninitializedState.INSTANCE)
    })
    /**
     * The flag is never read; the wrapper starts with a null value, so value must be assigned
     * before any method casts it.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)
    /**
     * Kind 5 holds the log prefix, built from the process uid and pid plus the caller's text; e.g.
     * uid 10123, pid 456 and text "Foo" give "UID: [10123]  PID: [456] Foo".
     */
    constructor(text: String) : this(5, null) { this.value = "UID: [" + Process.myUid() + "]  PID: [" + Process.myPid() + "] " + text }
    /**
     * The host is not stored; kind 1 keeps the inner wrapper, and onResult expects that wrapper's
     * own value to be a CompletionSource.
     */
    constructor(host: TaskHost, inner: ValueWrapper) : this(1, inner)
    /**
     * Kind 15 keeps the flag in an AtomicBoolean, so reads and writes of it are atomic across
     * threads.
     */
    constructor(enabled: Boolean) : this(15, AtomicBoolean(enabled))
    /**
     * Kind 26 hands hashCode, equals and toString to the FrameInfo it holds.
     */
    constructor(size: Size, rect: Rect, rotation: Int) : this(26, FrameInfo(size, rect, rotation))
    constructor(view: TextView) : this(19, TextViewHelper(view))
    /**
     * Kind 16 holds the flow body that collect runs.
     */
    constructor(block: suspend FlowSink.() -> Unit) : this(16, block)

    /**
     * Forwards to the held delegate, so value must implement ResolveDelegate.
     */
    override fun resolve(c: StateContext?) = (value as ResolveDelegate).resolve(c)
    override fun get() = value
    override fun getDefault(): CaptureDefaults = throw NullPointerException()
    override fun onSubscribe(subscription: Subscription) { value as SubscriberState }
    /**
     * Under the tracker's lock it clears the call-running flag and takes the pending call, so
     * other holders of that lock see both steps together. The dispatch happens after the lock is
     * released, and only when a call was pending.
     */
    override fun onTaskComplete(task: Any?) {
        val tracker = (value as ClientRecord).state
        val pending = synchronized(tracker) {
            tracker.callRunning = false
            (tracker.pendingHolder as PendingHolder).pending as PendingCall?
        }
        if (pending != null) {
            (tracker.dispatcher as Dispatcher).dispatch(pending, 2441)
        }
    }
    /**
     * Only kind 1 reacts: it reaches through the inner wrapper to its CompletionSource and marks
     * that task succeeded. The argument is ignored, and every other kind does nothing.
     */
    override fun onResult(a: Any?) {
        if (kind == 1) {
            ((value as ValueWrapper).value as CompletionSource).task.succeed()
        }
    }
    /**
     * Kind 12 treats the failure as the end of a capture session and tears the session down; every
     * other kind expects an ImageHandle in value and just closes it.
     */
    override fun onFailure(err: Throwable) {
        if (kind == 12) {
            val session = value as SyncCaptureSession
            // The deferred surfaces are released and the list is set to null under the session
            // lock, so a second failure finds null and releases nothing twice.
            synchronized(session.lock) {
                session.deferredSurfaces?.let { surfaces ->
                    val it = surfaces.iterator()
                    while (it.hasNext()) (it.next() as DeferredSurface).release()
                    session.deferredSurfaces = null
                }
            }
            // The close signal and the registry notice run outside the session lock, after the
            // surfaces are gone.
            session.closeSignal.fire()
            val registry = session.registry
            registry.onSessionFinished(session)

            // The session leaves the registry's closing set under the registry's own lock;
            // removing a session that is not in the set leaves the set unchanged.
            synchronized(registry.lock) {
                (registry.closingSessions as LinkedHashSet<Any?>).remove(session)
            }
        } else
            (value as ImageHandle).close()
    }

    /**
     * Builds the message only when the tag is loggable at INFO, so formatting is skipped when that
     * level is off; logWarning works the same way at WARN.
     */
    fun logInfo(format: String, vararg args: Any?) {
        val tag = "PlayCore"
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, formatMessage(value as String, format, *args))
        }
    }
    fun logWarning(format: String, vararg args: Any?) {
        val tag = "PlayCore"
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, formatMessage(value as String, format, *args))
        }
    }
    companion object {
        @JvmStatic
        fun formatMessage(prefix: String, messageFormat: String, vararg args: Any?): String {
            var message = messageFormat
            if (args.isNotEmpty()) {
                try {
                    message = String.format(Locale.US, messageFormat, *args)
                } catch (ex: IllegalFormatException) {
                    Log.e("PlayCore", "Unable to format $messageFormat", ex)
                    message += " [" + TextUtils.join(", ", args) + "]"
                }
            }
            return "$prefix : $message"
        }

        /**
         * Builds a kind-22 wrapper holding a fresh bundle and registers on the source a close
         * listener that carries both the wrapper and the source.
         */
        @JvmStatic
        fun create(source: SurfaceSource): ValueWrapper = ValueWrapper(22)
            .also { wrap -> source.addCloseListener(CallbackAction(17, wrap, source)) }
    }

    /**
     * Kind 26 takes its hash from the held FrameInfo and equals another kind-26 wrapper whose
     * FrameInfo is equal; every other kind keeps identity. toString branches the same way.
     */
    override fun hashCode() = when(kind) {
        26 -> (value as FrameInfo).hashCode()
        else -> super.hashCode()
    }
    override fun equals(other: Any?) = when(kind) {
        26 -> other is ValueWrapper && other.kind == 26 && (value as FrameInfo).equals(other.value)
        else -> super.equals(other)
    }
    override fun toString() = when(kind) {
        26 -> (value as FrameInfo).toString()
        else -> super.toString()
    }

    /**
     * Runs the held block against a SafeSink bound to the caller's coroutine context. The finally
     * clause releases the sink even when the block throws or is cancelled.
     */
    override suspend fun collect(collector: FlowSink) {
        val safeSink = SafeSink(collector, coroutineContext)
        try {
            (value as suspend FlowSink.() -> Unit).invoke(safeSink)
        } finally {
            safeSink.releaseIntercepted()
        }
    }

    /**
     * Writes the request params, then a callback stub wrapping the completion source, then a null
     * string into a parcel from the service proxy, and sends it one-way with code 63. Parcels are
     * read in the order they are written, so these writes must keep this order.
     */
    override fun accept(client: Any?, completion: Any?) {
        val source = completion as CompletionSource
        val serviceClient: BaseClient = client as ServiceClient
        val params = value as RequestParams
        (serviceClient.getService() as ServiceProxy).run {
            val stub = CallbackStub(0, source)
            val parcel = obtainParcel()
            ParcelWriter.write(parcel, params)
            parcel.writeStrongBinder(stub)
            parcel.writeString(null)
            transactOneWay(parcel, 63)
        }
    }

    /**
     * Maps the cursor name to a system pointer icon type and sets that icon on the target; an
     * unknown name falls back to the basic type 1000.
     */
    fun showSystemCursor(cursorName: String) {
        val target = (value as ChannelBinding).cursorTarget as PointerIconTarget
        val basic = 1000
        // The name map is built on first use and cached in a static field of ChannelBinding.
        // Several names share a type: move and allScroll both map to 1013, the four horizontal
        // resize names map to 1014, and "none" maps to 0.
        if (ChannelBinding.systemCursors == null) {
            val cursors = StringIntMap(0)
            cursors.put("alias", 1010)
            cursors.put("allScroll", 1013)
            cursors.put("basic", basic)
            cursors.put("cell", 1006)
            cursors.put("click", 1002)
            cursors.put("contextMenu", 1001)
            cursors.put("copy", 1011)
            cursors.put("forbidden", 1012)
            cursors.put("grab", 1020)
            cursors.put("grabbing", 1021)
            cursors.put("help", 1003)
            cursors.put("move", 1013)
            cursors.put("none", 0)
            cursors.put("noDrop", 1012)
            cursors.put("precise", 1007)
            cursors.put("text", 1008)
            cursors.put("resizeColumn", 1014)
            cursors.put("resizeDown", 1015)
            cursors.put("resizeDownLeft", 1016)
            cursors.put("resizeDownRight", 1017)
            cursors.put("resizeLeft", 1014)
            cursors.put("resizeLeftRight", 1014)
            cursors.put("resizeRight", 1014)
            cursors.put("resizeRow", 1015)
            cursors.put("resizeUp", 1015)
            cursors.put("resizeUpDown", 1015)
            cursors.put("resizeUpLeft", 1017)
            cursors.put("resizeUpRight", 1016)
            cursors.put("resizeUpLeftDownRight", 1017)
            cursors.put("resizeUpRightDownLeft", 1016)
            cursors.put("verticalText", 1009)
            cursors.put("wait", 1004)
            cursors.put("zoomIn", 1018)
            cursors.put("zoomOut", 1019)
            ChannelBinding.systemCursors = cursors
        }
        val iconType = ChannelBinding.systemCursors.getOrDefault(cursorName, basic) as Int
        // The target must also be a HostView, because its context is used to load the icon.
        target.setPointerIcon(PointerIcon.getSystemIcon((target as HostView).context, iconType))
    }

    /**
     * Reads the raw cell slot and turns the NULL marker back into a real null, since the cell
     * stores the marker in place of null.
     */
    fun readState(): StoreState? {
        val cell = value as StateCell
        val current = StateCell.STATE.get(cell)
        return (if (current === NullMarker.NULL) null else current) as StoreState?
    }

    /**
     * Forwards the flag to the web settings boundary held in value.
     */
    fun setPaymentEnabled(enabled: Boolean) { 
        (value as WebSettingsBoundaryInterface).run {
            setPaymentRequestEnabled(enabled)
        }
    }

    /**
     * Merges a new state into the cell with a compare-and-set loop: it reads the slot, picks the
     * winning state, and retries if another thread changed the slot in between.
     */
    fun updateState(newState: StoreState) {
        val cell = value as StateCell
        var expected: Any?
        var update: Any?
        // Retries until the stored state is swapped without interference.
        do {
            expected = StateCell.STATE.get(cell)
            update = NullMarker.NULL
            // The NULL marker becomes null for the type checks and is turned back into the marker
            // before the compare, because compareAndSet must see the exact object that was read.
            if (expected === update) {
                expected = null
            }
            var cs = expected as StoreState?

            if (cs is ReadFailureState || cs == UninitializedState.INSTANCE) {
                cs = newState
            } else if (cs is DataState) {
                if (newState.version > cs.version) cs = newState
            } else if (cs !is FinalState) {
                // Any other state, including an empty cell, stops the update with
                // UnmatchedStateException instead of retrying.
                throw UnmatchedStateException()
            }
            if (expected == null) {
                expected = NullMarker.NULL
            }
            // cs is non-null on every path that reaches here, so update becomes the chosen state;
            // when nothing changed, update is the object that was read, and the compare only
            // confirms the slot is unchanged.
            if (cs != null) {
                update = cs
            }
        } while (!cell.compareAndSet(expected, update))
    }

    /**
     * Dispatches text-input channel calls by method name to the bound plugin, and sends no reply
     * at all when the binding has no plugin. JSON argument errors come back as an "error" reply,
     * and unknown methods get notImplemented.
     */
    override fun onMethodCall(call: MethodInvocation, result: CallResult) {
        val binding = value as ChannelBinding
        (binding.textInputPlugin as j_2?)?.let { textInputPlugin ->
            var argumentsJson: JSONObject?

            when (call.method) {
                "TextInput.show" -> {
                    (textInputPlugin.a as l_2).let { plugin ->
                        val imm = plugin.b
                        val view = plugin.a
                        val configuration = plugin.f

                        // An input type of NONE means no keyboard, so show hides it instead;
                        // otherwise the view takes focus before the soft input is requested.
                        if (configuration != null && configuration.inputType.type == InputKind.NONE) {
                            plugin.f()
                            imm.hideSoftInputFromWindow(view.applicationWindowToken, 0)
                        } else {
                            view.requestFocus()
                            imm.showSoftInput(view, 0)
                        }
                    }

                    (result as ChannelReply).success(null)
                }
                "TextInput.hide" -> {
                    (textInputPlugin.a as l_2).let { plugin ->
                        val physicalDisplay = plugin.e.type as k_2 == k_2.PHYSICAL_DISPLAY_PLATFORM_VIEW
                        // For a physical-display platform view only plugin.f() runs, and the soft
                        // input is not hidden explicitly.
                        if(physicalDisplay) plugin.f()
                        else {
                            val view = plugin.a
                            plugin.f()
                            plugin.b.hideSoftInputFromWindow(
                                view.applicationWindowToken, 0)
                        }
                    }
                    (result as ChannelReply).success(null)
                }
                "TextInput.setClient" -> {
                    // The arguments are a two-element array: the client id at index 0 and its
                    // configuration object at index 1.
                    try {
                        val argumentsArray = call.arguments as JSONArray
                        val clientId = argumentsArray.getInt(0)

                        val clientConfiguration = ClientConfiguration.fromJson(argumentsArray.getJSONObject(1))

                        textInputPlugin.e(clientId, clientConfiguration)
                        (result as ChannelReply).success(null)
                    } catch (e: JSONException) {
                        (result as ChannelReply).error("error", e.message, null)
                    } catch (e: NoSuchFieldException) {
                        (result as ChannelReply).error("error", e.message, null)
                    }
                }
                "TextInput.setEditingState" -> {
                    try {
                        textInputPlugin.g(EditingState.fromJson(call.arguments as JSONObject))

                        (result as ChannelReply).success(null)
                    } catch (e: JSONException) {
                        (result as ChannelReply).error("error", e.message, null)
                    }
                }
                "TextInput.clearClient" -> {
                    (textInputPlugin.a as l_2).let { plugin ->
                        val view = plugin.a
                        // Clearing is skipped for a virtual-display platform view target, but the
                        // reply is still success.
                        val targetType = plugin.e.type as k_2
                        val virtualDisplay = k_2.VIRTUAL_DISPLAY_PLATFORM_VIEW
                        if (targetType != virtualDisplay) {
                            // Resets the plugin to no target and drops its configuration and
                            // stored state before the insets check.
                            plugin.h.e(plugin)
                            plugin.f()
                            plugin.f = null
                            plugin.g(null)
                            val noTarget = k_2.NO_TARGET
                            plugin.e = InputTarget(noTarget, 0)
                            if (noTarget == virtualDisplay) plugin.p = false
                            plugin.m = null

                            val viewField: Field = ViewFields.cachedField
                            val insets = ViewInsets.rootInsetsOf(view)
                            // Input is restarted only when root insets are available and they
                            // report type 8 as not visible.
                            if (insets != null && !insets.impl.isVisible(8)) {
                                plugin.b.restartInput(view)
                            }
                        }
                    }
                    (result as ChannelReply).success(null)
                }
                "TextInput.setEditableSizeAndTransform" -> {
                    try {
                        argumentsJson = call.arguments as JSONObject
                        val width = argumentsJson.getDouble("width")
                        val height = argumentsJson.getDouble("height")
                        val transformMatrixArray = argumentsJson.getJSONArray("transform")

                        // Exactly 16 entries are read, in array order; a shorter array throws
                        // JSONException, which comes back as an error reply.
                        val transform = DoubleArray(16)
                        for (i in 0..15) { transform[i] = transformMatrixArray.getDouble(i) }
                        textInputPlugin.f(width, height, transform)
                        (result as ChannelReply).success(null)
                    } catch (e: JSONException) {
                        (result as ChannelReply).error("error", e.message, null)
                    }
                }
                "TextInput.setPlatformViewClient" -> {
                    try {
                        argumentsJson = call.arguments as JSONObject
                        val platformViewId = argumentsJson.getInt("platformViewId")
                        // usesVirtualDisplay defaults to false when it is absent, while a missing
                        // platformViewId throws and comes back as an error reply.
                        val usesVirtualDisplay = argumentsJson.optBoolean("usesVirtualDisplay", false)
                        textInputPlugin.h(platformViewId, usesVirtualDisplay)
                        (result as ChannelReply).success(null)
                    } catch (e: JSONException) {
                        (result as ChannelReply).error("error", e.message, null)
                    }
                }
                "TextInput.requestAutofill" -> {
                    l_2.b(textInputPlugin.a as l_2)
                    (result as ChannelReply).success(null)
                }
                "TextInput.finishAutofillContext" -> {
                    // Passes the raw argument to the plugin, and it may be null.
                    textInputPlugin.a(call.arguments as Boolean?)
                    (result as ChannelReply).success(null)
                }
                "TextInput.sendAppPrivateCommand" -> {
                    try {
                        argumentsJson = call.arguments as JSONObject
                        val action = argumentsJson.getString("action")
                        val data = argumentsJson.getString("data")
                        var privateCommandData: Bundle? = null
                        // An empty data string sends a null bundle instead of an empty one.
                        if (data != null && !data.isEmpty()) {
                            privateCommandData = Bundle()
                            privateCommandData!!.putString("data", data)
                        }
                        val plugin = textInputPlugin.a as l_2
                        plugin.b.sendAppPrivateCommand(plugin.a, action, privateCommandData)
                        (result as ChannelReply).success(null)
                    } catch (e: JSONException) {
                        (result as ChannelReply).error("error", e.message, null)
                    }
                }
                else -> (result as ChannelReply).notImplemented()
            }
        }
    }

    /**
     * The plane accessors read straight from the held Image.Plane, so they can be used only while
     * its image is still open.
     */
    override fun pixelStride(): Int {
        return (value as Image.Plane).pixelStride
    }

    override fun rowStride(): Int {
        return (value as Image.Plane).rowStride
    }

    override fun buffer(): ByteBuffer {
        return (value as Image.Plane).buffer
    }

    /**
     * Wraps the snapshot of the held bundle in a TaggedValue of kind 20.
     */
    fun snapshot(): TaggedValue {
        return TaggedValue(20, SurfaceBundles.snapshotOf(value as SurfaceBundle))
    } 
}
