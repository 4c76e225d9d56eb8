/*
 * Holds four untyped slots whose meaning depends on kind, which each constructor fixes, and each
 * method casts the slots to the types its kind stored there. The constructors set up very
 * different roles. These include a chained variable scope, a Bundle persisted as JSON in
 * SharedPreferences, a camera capture pipeline, a zoom crop-region tracker, builders for HMAC and
 * AEAD parameters and keys, record registries, a messaging channel, a glyph table, a map text
 * bubble, a secure-storage migration callback and a serialized store update. A method called on an
 * instance built for another kind either fails its casts or works on the wrong data, so calls must
 * match the constructor used. Several methods rewrite slots as state: the cached bundle, the zoom
 * region and its pending completer, and the lazily checked permission flags.
 */
package app.wrapper

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.os.Bundle
import android.text.SpannableString
import android.text.style.LocaleSpan
import android.text.style.TtsSpan
import android.text.style.URLSpan
import android.util.Log
import android.util.Size
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import androidx.camera.core.internal.compat.quirk.LowMemoryQuirk

import com.google.android.gms.internal.measurement.e1_2
import com.google.android.gms.internal.measurement.p8_2
import com.google.android.gms.internal.measurement.u9_2
import com.google.android.gms.internal.measurement.v5_2
import com.google.android.gms.internal.measurement.y3_2
import com.google.maps.android.ui.RotationLayout

import io.flutter.embedding.engine.FlutterJNI

import java.io.File
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.Objects
import java.util.concurrent.Executor

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import ru.gpstar.R

import aead.AeadParameters
import aead.CtrHmacKey
import aead.CtrHmacParameters
import aead.PrefixVariant
import aead.VariantAeadParameters
import analytics.AnalyticsFlags
import analytics.AnalyticsService
import analytics.PreferencesHost
import bubbles.BubbleBackground
import bytes.ByteSequence
import camera.CameraRegistry
import camera.CameraResource
import camera.CaptureConfig
import camera.FixedSurface
import camera.ImageInputOptions
import camera.ImageSource
import camera.OptionPriority
import camera.UseCaseOptions
import capture.ConfigFactory
import capture.OptionUnpacker
import capture.ZoomHandler
import checks.StateChecks
import compat.CharacteristicsCompat
import completion.CompletionHandler
import concurrent.FutureUtils
import coordination.CameraCoordination
import coroutines.CompletionSignal
import coroutines.ContextKeys
import coroutines.PendingState
import coroutines.SignalBase
import coroutines.TaskHandle
import coroutines.TaskScope
import datastore.ReadStateAction
import datastore.StateHolder
import datastore.StoreCallbacks
import datastore.StoreEngine
import datastore.StoreState
import edges.Edge
import emoji.GlyphEntry
import emoji.GlyphTree
import errors.CameraOperationException
import executors.SerialExecutor
import futures.CompletionHandle
import handlers.HandlerAdapter
import inject.ValueProvider
import listutils.CollectionUtils
import loader.NativeInstaller
import loader.NativeLoader
import locks.AsyncLock
import mac.HashAlgorithm
import mac.HmacSettings
import mac.HmacVariant
import messaging.Codec
import messaging.MessageHandler
import messaging.Messenger
import messaging.ReplyAdapter
import messaging.ReplyCallback
import metadata.GlyphTable
import nodes.CaptureStage
import nodes.ImageAvailableListener
import nodes.ProcessingStage
import nodes.QuirkSet
import nodes.RequestConsumer
import options.RequestOptionsBuilder
import persistence.EventRepository
import pipeline.CaptureInput
import pipeline.ImageHandler
import pipeline.RequestHandler
import pipeline.SurfaceCloser
import providers.InstanceProvider
import queues.MessageQueues
import quirks.DeviceQuirks
import reader.TaggedImageReader
import routing.RouteHandler
import scheduler.SchedulerModule
import secrets.SecretData
import securestorage.StorageBackend
import securestorage.StorageCallback
import serialization.KeyRecord
import serialization.KeyRecordParser
import serialization.KeyRecordSerializer
import serialization.OutputPrefixes
import serialization.ParametersRecord
import serialization.ParametersRecordParser
import serialization.ParametersRecordSerializer
import serialization.ParserKey
import serialization.RecordRegistry
import serialization.SerializerKey
import support.CallbackUtils
import support.ExecutorHelpers
import support.ImageReaders
import support.ScopeValidator
import support.StatementParser
import support.Threads
import synchronization.SyncGuard
import targets.IoOptions
import targets.TargetOptions
import tasks.HandlerQueue
import tracing.TraceSink
import updates.UpdateHandler

/**
 * Multi-purpose holder: the meaning of the four slots depends on [kind],
 * which is fixed by the constructor that created the instance.
 */
class ObjectHolder(
    var primary: Any?,
    var secondary: Any?,
    var tertiary: Any?,
    var quaternary: Any?,
    val kind: Int
) :
    ZoomHandler, StorageCallback, InstanceProvider {

    /**
     * Leaves all four slots null and never reads flag. Setters such as setKeySize, setIvSize and
     * setDefaultTagSize fill the slots later, and each build method throws
     * GeneralSecurityException while a slot it needs is still null.
     */
    constructor(kind: Int, flag: Boolean) : this(null, null, null, null, kind)

    /**
     * Fills the slots by kind. Kind 2 gets four empty maps for the register methods, kind 4 a root
     * and child scope pair, and kind 9 a set, a loader and an installer. Any other kind, including
     * the 0 used by getInstance, gets null in the first three slots and an empty ArrayDeque in
     * quaternary.
     */
    constructor(kind: Int) : this(null, null, null, null, kind) {
        when (kind) {
            2 -> {
                // Slot order matches the RecordRegistry constructor: key serializers in primary,
                // key parsers in secondary, parameters serializers in tertiary and parameters
                // parsers in quaternary, which is where the four register methods look.
                primary = HashMap<Any?, Any?>()
                secondary = HashMap<Any?, Any?>()
                tertiary = HashMap<Any?, Any?>()
                quaternary = HashMap<Any?, Any?>()
            }
            4 -> {
                val interpreter = com.google.android.gms.internal.measurement.t_2(0)
                primary = interpreter
                // tertiary becomes a kind-5 root scope with no parent that shares the interpreter,
                // and secondary a child scope made by copy(). Because assign forwards names that
                // an ancestor already defines, assigning such a name through the child updates the
                // root.
                val scope = ObjectHolder(null, interpreter)
                tertiary = scope
                secondary = scope.copy()
                val commands = v5_2(1)
                quaternary = commands
                // Binds "require" in the root scope to a value wrapping the commands table, then
                // adds an "internal.platform" entry to that table's map.
                scope.assign("require", u9_2(commands))
                (commands.X as HashMap<Any?, Any?>)["internal.platform"] = e1_2.a
                // Seeds "runtime.counter" in the root scope with a value built from 0.0, so
                // resolve finds it from the child scope as well.
                scope.assign("runtime.counter", com.google.android.gms.internal.measurement.g_2(0.0))
            }
            9 -> {
                // For kind 9, getNativeLibraryFile later requires the loader in secondary to be
                // non-null.
                val loader = NativeLoader()
                val installer = NativeInstaller(0)
                primary = HashSet<Any?>()
                secondary = loader
                tertiary = installer
            }
            else -> {
                // Kind 0 from getInstance lands here, so the singleton only carries an empty
                // ArrayDeque.
                primary = null
                secondary = null
                tertiary = null
                quaternary = ArrayDeque<Any?>()
            }
        }
    }

    companion object {

        /**
         * Public and mutable, so code that assigns it directly bypasses the lazy creation in
         * getInstance.
         */
        @JvmField
        var instance: ObjectHolder? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): ObjectHolder {
            if (instance == null) {
                instance = ObjectHolder(0)
            }
            return instance!!
        }
    }

    /**
     * Scope node of kind 5. primary is the parent scope (null for a root) and secondary the
     * interpreter shared along the chain. tertiary maps names to local values, and quaternary
     * holds names that assign and assignLocal refuse to change.
     */
    constructor(parent: ObjectHolder?, interpreter: com.google.android.gms.internal.measurement.t_2) : this(null, null, null, null, 5) {
        tertiary = HashMap<Any, Any>()
        quaternary = HashMap<Any, Any>()

        primary = parent
        secondary = interpreter
    }

    /**
     * Kind 14: primary keeps the scope, secondary the update handler, tertiary a queue created
     * with capacity Int.MAX_VALUE and quaternary a fresh StateHolder.
     */
    constructor(scope: TaskScope, callbacks: StoreCallbacks, handler: UpdateHandler) : this(null, null, null, null, 14) {
        primary = scope
        secondary = handler
        tertiary = MessageQueues.create(Int.MAX_VALUE, null, 6)
        quaternary = StateHolder()
        // Attach a completion handler to the job of the given scope, if it has one.
        val task = scope.context().lookup(ContextKeys.TASK) as TaskHandle?
        if (task != null) {
            // The handler receives the callbacks and this holder. When the scope's context has no
            // task, nothing is attached.
            task.onCompletion(CompletionHandler(1, callbacks, this))
        }
    }

    /**
     * Kind 7 persisted bundle. primary is the preferences key and must not be empty, secondary an
     * empty Bundle used when nothing readable is stored, and quaternary the host that supplies
     * preferences and the logging service. tertiary stays null until readBundle or writeBundle
     * caches a bundle there.
     */
    constructor(host: PreferencesHost, string: String) : this(null, null, null, null, 7) {
        quaternary = host
        StateChecks.checkNotEmpty(string)
        primary = string
        secondary = Bundle()
    }

    /**
     * Kind 15 zoom state. primary gives sensor characteristics, secondary holds the current crop
     * Rect, tertiary the pending zoom completer and quaternary the crop Rect that completer waits
     * for.
     */
    constructor(characteristics: CharacteristicsCompat) : this(null, null, null, null, 15) {
        secondary = null
        quaternary = null
        primary = characteristics
    }

    /**
     * Each map is copied through the HashMap copy constructor, so later registrations here leave
     * the registry's own maps unchanged.
     */
    constructor(registry: RecordRegistry) : this(null, null, null, null, 2) {
        primary = HashMap<Any?, Any?>(registry.keySerializers)
        secondary = HashMap<Any?, Any?>(registry.keyParsers)
        tertiary = HashMap<Any?, Any?>(registry.parametersSerializers)
        quaternary = HashMap<Any?, Any?>(registry.parametersParsers)
    }

    /**
     * Kind 11 channel. primary is the channel name, secondary the messenger, tertiary the codec
     * used by putValue and quaternary an optional queue that fetchValue uses for handler dispatch.
     */
    constructor(messenger: Messenger, string: String, codec: Codec, queue: HandlerQueue?) : this(null, null, null, null, 11) {
        secondary = messenger
        primary = string
        tertiary = codec
        quaternary = queue
    }

    /**
     * The handler goes to tertiary and the label to quaternary, the reverse of the parameter
     * order.
     */
    constructor(name: String, parts: Array<String>, label: String, handler: RouteHandler) : this(null, null, null, null, 10) {
        primary = name
        secondary = parts
        quaternary = label
        tertiary = handler
    }

    /**
     * Kind 18 glyph index. quaternary keeps the typeface, primary the table, tertiary a tree built
     * below and secondary a char array holding two chars per entry.
     */
    constructor(typeface: Typeface, table: GlyphTable) : this(null, null, null, null, 18) {
        quaternary = typeface
        primary = table
        tertiary = GlyphTree(1024)
        // A zero field offset means the field is absent and the count is 0. Otherwise position
        // plus offset locates an int that is a relative pointer to the vector, and the vector's
        // first int is its length. For example, with offset 8 and position 100, the int at 108
        // equal to 20 puts the vector at 128, and the length is read at 128.
        val listOffset = table.offset(6)
        val count: Int = if (listOffset != 0) {
            val fieldPosition = listOffset + table.position
            val vectorPosition = table.buffer.getInt(fieldPosition) + fieldPosition
            table.buffer.getInt(vectorPosition)
        } else {
            0
        }
        // Character.toChars writes one or two chars per code point, so two slots are reserved per
        // entry. Three entries give a six-char array, and entry 1 writes at index 2.
        this.secondary = CharArray(count * 2)
        // Recomputes the same vector length read above, and it bounds the loop.
        val countOffset = table.offset(6)
        val length: Int = if (countOffset != 0) {
            val fieldPosition = countOffset + table.position
            val vectorPosition = table.buffer.getInt(fieldPosition) + fieldPosition
            table.buffer.getInt(vectorPosition)
        } else {
            0
        }
        for (index in 0 until length) {
            val entry = GlyphEntry(this, index)
            val record = entry.record()
            // A missing code point field writes code point 0 into the entry's slot.
            val codepointOffset = record.offset(4)
            Character.toChars(
                if (codepointOffset != 0) record.buffer.getInt(codepointOffset + record.position) else 0,
                this.secondary as CharArray,
                index * 2
            )
            // Reads the length of the entry's vector at field 16, using the same pointer
            // arithmetic as the count above.
            val lengthRecord = entry.record()
            val lengthOffset = lengthRecord.offset(16)
            val sequenceLength: Int = if (lengthOffset != 0) {
                val fieldPosition = lengthOffset + lengthRecord.position
                val vectorPosition = lengthRecord.buffer.getInt(fieldPosition) + fieldPosition
                lengthRecord.buffer.getInt(vectorPosition)
            } else {
                0
            }
            // An entry whose sequence is empty or absent fails here, which aborts the whole
            // constructor.
            StateChecks.checkArgument("invalid metadata codepoint length", sequenceLength > 0)
            val tree = this.tertiary as GlyphTree
            val rangeRecord = entry.record()
            val rangeOffset = rangeRecord.offset(16)
            val rangeLength: Int = if (rangeOffset != 0) {
                val fieldPosition = rangeOffset + rangeRecord.position
                val vectorPosition = rangeRecord.buffer.getInt(fieldPosition) + fieldPosition
                rangeRecord.buffer.getInt(vectorPosition)
            } else {
                0
            }
            // Adds the entry to the tree over indices 0 through length minus 1 of its sequence. A
            // sequence of length 2 gives add(entry, 0, 1).
            tree.add(entry, 0, rangeLength - 1)
        }
    }

    /**
     * Kind 3 bubble. primary keeps the context, secondary the inflated root ViewGroup, tertiary
     * its first child cast to RotationLayout and quaternary the TextView found inside it.
     */
    constructor(context: Context) : this(null, null, null, null, 3) {
        primary = context
        val background = BubbleBackground(context)
        val group = LayoutInflater.from(context)
            .inflate(R.layout.amu_text_bubble, null) as ViewGroup
        secondary = group
        val rotationLayout = group.getChildAt(0) as RotationLayout
        tertiary = rotationLayout
        quaternary = rotationLayout.findViewById<TextView>(R.id.amu_text)
        background.color = Color.WHITE
        // Runs after secondary is assigned, because setBackgroundPadded reads the root view from
        // that slot.
        setBackgroundPadded(background)
        val textView = quaternary as TextView?
        textView?.setTextAppearance(context, R.style.amu_Bubble_TextAppearance_Dark)
    }

    constructor(
        registry: CameraRegistry,
        coordination: CameraCoordination,
        configFactory: ConfigFactory,
        parametersRecord: ParametersRecord
    ) : this(null, null, null, null, 24) {
        // Kind 24 only stores the four collaborators, in parameter order.
        primary = registry
        secondary = coordination
        tertiary = configFactory
        quaternary = parametersRecord
    }

    /**
     * Kind 1 capture pipeline, built on the main thread. primary keeps the config, secondary a new
     * CaptureStage, tertiary the ProcessingStage and quaternary the CaptureInput. The stage gets
     * one reader or two, depending on how many output formats the config asks for.
     */
    constructor(config: CaptureConfig, size: Size, characteristics: CameraCharacteristics, virtualCamera: Boolean) : this(null, null, null, null, 1) {
        Threads.checkMainThread()
        primary = config
        // Without an unpacker the constructor throws IllegalStateException naming the config's
        // target name, or its toString when no name is set.
        val unpacker = config.retrieveOption(UseCaseOptions.CAPTURE_UNPACKER, null) as OptionUnpacker?
        if (unpacker == null) {
            val fallbackName = config.toString()
            val message = "Implementation is missing option unpacker for " +
                    (config.retrieveOption(TargetOptions.TARGET_NAME, fallbackName) as String?)
            throw IllegalStateException(message)
        }
        // The unpacker fills a fresh CameraResource from the config, and the resource is sealed
        // right after.
        val resource = CameraResource()
        unpacker.unpack(config, resource)
        resource.seal()
        val node = CaptureStage(2, false)
        secondary = node
        val ioExecutor = ExecutorHelpers.ioExecutor()
        // Falls back to the shared IO executor. requireNonNull throws only if the option is
        // present and explicitly null.
        val executor = config.retrieveOption(IoOptions.IO_EXECUTOR, ioExecutor) as Executor?
        Objects.requireNonNull(executor)
        val quirks = DeviceQuirks.ALL
        val processingStage = ProcessingStage()
        // The stage processes on that executor, serialized on devices with the low-memory quirk.
        processingStage.executor = executor
        if (DeviceQuirks.ALL.get(LowMemoryQuirk::class.java) != null) {
            processingStage.executor = SerialExecutor(executor)
        }
        // The stage records the full quirk set and whether IncorrectJpegMetadataQuirk is among
        // them.
        processingStage.quirks = quirks
        processingStage.incorrectJpegMetadata = quirks.contains(IncorrectJpegMetadataQuirk::class.java)
        tertiary = processingStage
        val list = ArrayList<Int>()
        // A nonzero output mode asks for two formats, 32 then 256. Otherwise one format is chosen:
        // the buffer format when set, else the input format when it is 4101 or 32, else 256. For
        // example, no buffer format and input format 35 give a list of [256].
        if ((config.retrieveOption(ImageInputOptions.OUTPUT_MODE, Integer.valueOf(0)) as Int) != 0) {
            list.add(ImageFormat.RAW_SENSOR)
            list.add(ImageFormat.JPEG)
        } else {
            val bufferFormat = config.retrieveOption(CaptureConfig.BUFFER_FORMAT, null) as Int?
            val format: Int
            if (bufferFormat != null) {
                format = bufferFormat
            } else {
                val inputFormat = config.retrieveOption(ImageInputOptions.INPUT_FORMAT, null) as Int?
                format = if (inputFormat != null && inputFormat == ImageFormat.JPEG_R) ImageFormat.JPEG_R
                else if (inputFormat != null && inputFormat == ImageFormat.RAW_SENSOR) ImageFormat.RAW_SENSOR else ImageFormat.JPEG
            }
            list.add(format)
        }
        // The config's input format, not the list, sizes the main surface and the single reader.
        val inputFormat = config.inputFormat()
        if (config.retrieveOption(CaptureConfig.READER_PROVIDER, null) != null) {
            throw ClassCastException()
        }
        // The request edge later feeds requestHandler and the error edge a RequestConsumer. Both
        // are wired only after the readers exist.
        val requestEdge = Edge()
        val errorEdge = Edge()
        val input = CaptureInput(size, inputFormat, list, virtualCamera, requestEdge, errorEdge)
        quaternary = input
        // The node must not yet have an input or a primary reader. Otherwise the check fails with
        // the given message.
        StateChecks.checkState(
            "CaptureNode does not support recreation yet.",
            node.input as CaptureInput? == null && node.primaryReader as CameraResource? == null
        )
        node.input = input
        val imageHandler = ImageHandler(0, node)
        // True only in two-format output mode.
        val hasSecondary = list.size > 1
        val reader: ImageSource
        val secondaryReader: TaggedImageReader?
        val requestHandler: RequestHandler
        // Without virtualCamera, TaggedImageReaders with four buffers each pass images to
        // imageHandler. Two formats give a main reader for 256 and a secondary reader for 32. With
        // virtualCamera, a plain reader wrapped in QuirkSet(2, …) is used with request handler
        // mode 1, and there is no secondary reader.
        if (!virtualCamera) {
            val mainReader: TaggedImageReader
            if (hasSecondary) {
                mainReader = TaggedImageReader(size.width, size.height, ImageFormat.JPEG, 4)
                reader = mainReader
                CallbackUtils.attach(imageHandler, mainReader.callbackRegistry)
                secondaryReader = TaggedImageReader(size.width, size.height, ImageFormat.RAW_SENSOR, 4)
                CallbackUtils.attach(imageHandler, secondaryReader.callbackRegistry)
            } else {
                mainReader = TaggedImageReader(size.width, size.height, inputFormat, 4)
                reader = mainReader
                CallbackUtils.attach(imageHandler, mainReader.callbackRegistry)
                secondaryReader = null
            }
            requestHandler = RequestHandler(0, node)
        } else {
            val imageReader = ImageReaders.create(size.width, size.height, inputFormat, 4)
            reader = QuirkSet(2, imageReader)
            requestHandler = RequestHandler(1, node)
            secondaryReader = null
        }
        // The main surface is wrapped with the requested size and the input format, and the check
        // keeps it from being assigned twice.
        val surface = reader.getSurface()
        Objects.requireNonNull(surface)
        StateChecks.checkState("The surface is already set.", input.surface == null)
        input.surface = FixedSurface(surface, size, inputFormat)
        node.primaryReader = CameraResource(reader)
        // Image-available callbacks for both readers run on the main thread executor.
        reader.setImageListener(ImageAvailableListener(1, node), ExecutorHelpers.mainThreadExecutor())
        if (hasSecondary && secondaryReader != null) {
            val secondarySurface = secondaryReader.getSurface()
            StateChecks.checkState("The secondary surface is already set.", input.secondarySurface == null)
            // The secondary surface also carries inputFormat rather than its reader's format 32.
            input.secondarySurface = FixedSurface(secondarySurface, size, inputFormat)
            node.secondaryReader = CameraResource(secondaryReader)
            secondaryReader.setImageListener(ImageAvailableListener(1, node), ExecutorHelpers.mainThreadExecutor())
        }
        // Connects both edges last, once readers and surfaces are in place.
        requestEdge.consumer = requestHandler
        errorEdge.consumer = RequestConsumer(1, node)
        val quirk = (processingStage.quirks as QuirkSet)
            .get(IncorrectJpegMetadataQuirk::class.java) as IncorrectJpegMetadataQuirk?
    }

    /**
     * Kind 17 migration callback. quaternary is the storage backend, secondary the legacy
     * preferences, tertiary the downstream callback and primary the algorithm name quoted in
     * failure messages.
     */
    constructor(backend: StorageBackend, preferences: SharedPreferences, callback: StorageCallback, algorithm: String) : this(null, null, null, null, 17) {
        quaternary = backend
        secondary = preferences

        tertiary = callback
        primary = algorithm
    }

    /**
     * Kind 13. primary is the lock, secondary the completion signal checked by processUpdates,
     * tertiary a list made from the argument and quaternary the store engine.
     */
    constructor(store: StoreEngine, list: List<*>?) : this(null, null, null, null, 13) {
        quaternary = store
        primary = AsyncLock()
        val signal = CompletionSignal(true)
        signal.attachParent(null)
        secondary = signal
        tertiary = CollectionUtils.toList(list)
    }

    /**
     * Encodes the value with the codec and sends it on the channel named in primary. A reply
     * adapter is built only when a callback is given, so a null callback sends without one.
     */
    fun putValue(message: Any?, callback: ReplyCallback?) {
        (this.secondary as Messenger).send(
            this.primary as String?,
            (this.tertiary as Codec).encode(message),
            if (callback == null) null else ReplyAdapter(0, this, callback)
        )
    }

    /**
     * Padding is taken from the drawable, so the bubble's content sits inside the background's own
     * insets and replaces any padding the view had.
     */
    fun setBackgroundPadded(drawable: Drawable) {
        val view = this.secondary as ViewGroup
        view.setBackgroundDrawable(drawable)
        val rect = Rect()
        drawable.getPadding(rect)
        view.setPadding(rect.left, rect.top, rect.right, rect.bottom)
    }

    fun setDefaultIvSize() {
        // Sets the IV size to 12 bytes, the default that setIvSize also accepts.
        this.secondary = 12
    }

    /**
     * Accepts only 12 or 16. For example, 8 throws "Invalid IV size in bytes 8…" and leaves
     * secondary unchanged.
     */
    fun setIvSize(ivSize: Int) {
        if (ivSize == 12 || ivSize == 16) {
            this.secondary = ivSize
            return
        }
        throw GeneralSecurityException(
            String.format(
                "Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes",
                Integer.valueOf(ivSize)
            )
        )
    }

    /**
     * Both branches keep the same rule: primary changes only for 16, 24 or 32. For example, 20
     * throws InvalidAlgorithmParameterException and leaves the old size.
     */
    fun setKeySize(keySize: Int) {
        when (this.kind) {
            22 -> {
                if (keySize == 16 || keySize == 24 || keySize == 32) {
                    this.primary = keySize
                    return
                }
                throw InvalidAlgorithmParameterException(
                    String.format(
                        "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                        Integer.valueOf(keySize)
                    )
                )
            }
            else -> {
                if (keySize == 16 || keySize == 24 || keySize == 32) {
                    this.primary = keySize
                    return
                }
                throw InvalidAlgorithmParameterException(
                    String.format(
                        "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                        Integer.valueOf(keySize)
                    )
                )
            }
        }
    }

    /**
     * Registers the handler for the channel named in primary. With a queue in quaternary it goes
     * through setHandlerOnQueue, otherwise setHandler. A null handler is passed on as null instead
     * of being wrapped.
     */
    fun fetchValue(handler: MessageHandler?) {
        val name = this.primary as String?
        val messenger = this.secondary as Messenger
        val queue = this.quaternary as HandlerQueue?
        if (queue != null) {
            messenger.setHandlerOnQueue(
                name,
                if (handler != null) HandlerAdapter(12, this, handler) else null as HandlerAdapter?,
                queue
            )
        } else {
            messenger.setHandler(
                name,
                if (handler != null) HandlerAdapter(12, this, handler) else null as HandlerAdapter?
            )
        }
    }

    fun setDefaultTagSize() {
        // Every kind ends up with a tag size of 16 in tertiary.
        when (this.kind) {
            22 -> this.tertiary = 16
            else -> this.tertiary = 16
        }
    }

    /**
     * Returns a copy of the cached bundle in tertiary. The first call parses the JSON array stored
     * under the primary key, with one {n, t, v} object per value. For example,
     * [{"n":"a","t":"l","v":"5"}] yields long a = 5. Array types ia and la load only when the
     * array flag is on and are otherwise skipped without a log entry.
     */
    fun readBundle(): Bundle {
        val host = this.quaternary as PreferencesHost
        if (this.tertiary == null) {
            val key = this.primary as String?
            val preferences = host.preferences()
            val service = host.owner as AnalyticsService
            // A missing preference skips parsing, and the default bundle is used below.
            val stored = preferences.getString(key, null as String?)
            if (stored != null) {
                try {
                    val bundle = Bundle()
                    val jSONArray = JSONArray(stored)
                    for (i in 0 until jSONArray.length()) {
                        // Errors are caught per entry, so a bad value or number drops only that
                        // entry and is logged.
                        try {
                            val jSONObject = jSONArray.getJSONObject(i)
                            val name = jSONObject.getString("n")
                            val type = jSONObject.getString("t")
                            when (type) {
                                "d" -> bundle.putDouble(
                                    name,
                                    jSONObject.getString("v").toDouble()
                                )
                                "l" -> bundle.putLong(
                                    name,
                                    jSONObject.getString("v").toLong()
                                )
                                "s" -> bundle.putString(name, jSONObject.getString("v"))
                                "ia" -> {
                                    p8_2.a()
                                    if (service.config.isFlagEnabled(null as String?, AnalyticsFlags.ARRAY_VALUES_IN_BUNDLES)) {
                                        val values =
                                            JSONArray(jSONObject.getString("v"))
                                        val length = values.length()
                                        val ints = IntArray(length)
                                        for (index in 0 until length) {
                                            // optInt yields 0 for elements that are not numbers,
                                            // so such elements load as 0 instead of failing.
                                            ints[index] = values.optInt(index)
                                        }
                                        bundle.putIntArray(name, ints)
                                    }
                                }
                                "la" -> {
                                    p8_2.a()
                                    if (service.config.isFlagEnabled(null as String?, AnalyticsFlags.ARRAY_VALUES_IN_BUNDLES)) {
                                        val values =
                                            JSONArray(jSONObject.getString("v"))
                                        val length = values.length()
                                        val longs = LongArray(length)
                                        for (index in 0 until length) {
                                            longs[index] = values.optLong(index)
                                        }
                                        bundle.putLongArray(name, longs)
                                    }
                                }
                                else -> {
                                    // An unknown type tag is logged together with the tag, and the
                                    // entry is skipped.
                                    val logger = service.logger
                                    AnalyticsService.ensureInitialized(logger)
                                    logger.errorLog.logWithValue(type, "Unrecognized persisted bundle type. Type")
                                }
                            }
                        } catch (e: JSONException) {
                            val logger = service.logger
                            AnalyticsService.ensureInitialized(logger)
                            logger.errorLog.log("Error reading value from SharedPreferences. Value dropped")
                        } catch (e: NumberFormatException) {
                            val logger = service.logger
                            AnalyticsService.ensureInitialized(logger)
                            logger.errorLog.log("Error reading value from SharedPreferences. Value dropped")
                        }
                    }
                    // Entries that parsed are cached even when others were dropped.
                    this.tertiary = bundle
                } catch (e: JSONException) {
                    // When the stored string is not a JSON array, every value is lost and the
                    // default bundle is used.
                    val logger = service.logger
                    AnalyticsService.ensureInitialized(logger)
                    logger.errorLog.log("Error loading bundle from SharedPreferences. Values will be lost")
                }
            }
            if (this.tertiary == null) {
                // Falls back to the empty default Bundle, so later calls skip parsing even when
                // nothing was stored.
                this.tertiary = this.secondary
            }
        }
        val cached = this.tertiary as Bundle
        StateChecks.checkNotNull(cached)
        // Returns a copy, so callers cannot change the cached bundle.
        return Bundle(cached)
    }

    /**
     * Hands the value to the interpreter in secondary with this holder as the scope argument,
     * which is the kind-5 layout.
     */
    fun evaluate(value: com.google.android.gms.internal.measurement.n_2): com.google.android.gms.internal.measurement.n_2 {
        return (this.secondary as com.google.android.gms.internal.measurement.t_2).c(
            this,
            value
        )
    }

    /**
     * Uses the kind-4 layout: tertiary as the scope to check and primary as the interpreter. Each
     * statement is parsed, and only results of type o_2 or m_2 are passed to the interpreter with
     * scope. The last result is returned, or n_2.a when no statements are given.
     */
    fun evaluateAll(
        scope: ObjectHolder,
        vararg statements: y3_2
    ): com.google.android.gms.internal.measurement.n_2 {
        var result = com.google.android.gms.internal.measurement.n_2.a
        for (statement in statements) {
            result = StatementParser.parse(statement)
            ScopeValidator.check(this.tertiary as ObjectHolder)
            if (result is com.google.android.gms.internal.measurement.o_2 ||
                result is com.google.android.gms.internal.measurement.m_2
            ) {
                result = (this.primary as com.google.android.gms.internal.measurement.t_2).c(scope, result)
            }
        }
        return result
    }

    /**
     * Evaluates the elements of block in the order its index iterator gives, with this holder
     * as scope. It stops at the first result of type f and returns that result, or otherwise the
     * last one. An empty block returns n_2.a.
     */
    fun evaluateBlock(block: com.google.android.gms.internal.measurement.d_2): com.google.android.gms.internal.measurement.n_2 {
        var result = com.google.android.gms.internal.measurement.n_2.a
        val iterator = block.o()
        while (iterator.hasNext()) {
            val next = iterator.next() as Int
            result =
                (this.secondary as com.google.android.gms.internal.measurement.t_2).c(this, block.q(next))
            if (result is com.google.android.gms.internal.measurement.f) {
                break
            }
        }
        return result
    }

    /**
     * Writes a copy of the bundle, with null treated as empty, as a JSON array under the primary
     * key, then caches that copy in tertiary so readBundle returns it without parsing. For
     * example, a Long 5 under k becomes {"n":"k","v":"5","t":"l"}. An Integer value is not a
     * supported type and is logged and skipped.
     */
    fun writeBundle(bundle: Bundle?) {
        val key = this.primary as String?
        val host = this.quaternary as PreferencesHost
        val copy = if (bundle == null) Bundle() else Bundle(bundle)
        val preferences = host.preferences()
        val service = host.owner as AnalyticsService
        val edit = preferences.edit()
        // An empty bundle removes the key instead of storing "[]".
        if (copy.size() == 0) {
            edit.remove(key)
        } else {
            val jSONArray = JSONArray()
            val it = copy.keySet().iterator()
            while (it.hasNext()) {
                val next = it.next()
                val obj = copy.get(next)
                // Null values are skipped without a log entry.
                if (obj != null) {
                    try {
                        val jSONObject = JSONObject()
                        jSONObject.put("n", next)
                        p8_2.a()
                        if (service.config.isFlagEnabled(null as String?, AnalyticsFlags.ARRAY_VALUES_IN_BUNDLES)) {
                            if (obj is String) {
                                jSONObject.put("v", obj.toString())
                                jSONObject.put("t", "s")
                            } else if (obj is Long) {
                                jSONObject.put("v", obj.toString())
                                jSONObject.put("t", "l")
                            } else if (obj is IntArray) {
                                // Arrays.toString gives text such as "[1, 2]", which readBundle
                                // parses back with JSONArray.
                                jSONObject.put("v", Arrays.toString(obj))
                                jSONObject.put("t", "ia")
                            } else if (obj is LongArray) {
                                jSONObject.put("v", Arrays.toString(obj))
                                jSONObject.put("t", "la")
                            } else if (obj is Double) {
                                jSONObject.put("v", obj.toString())
                                jSONObject.put("t", "d")
                            } else {
                                val logger = service.logger
                                AnalyticsService.ensureInitialized(logger)
                                logger.errorLog.logWithValue(
                                    obj.javaClass as Class<*>,
                                    "Cannot serialize bundle value to SharedPreferences. Type"
                                )
                                // continue skips jSONArray.put, so no partly filled object is
                                // stored.
                                continue
                            }
                        } else {
                            // Without the array flag only String, Long and Double are kept. Arrays
                            // fall through to the log-and-skip branch.
                            jSONObject.put("v", obj.toString())
                            if (obj is String) {
                                jSONObject.put("t", "s")
                            } else if (obj is Long) {
                                jSONObject.put("t", "l")
                            } else if (obj is Double) {
                                jSONObject.put("t", "d")
                            } else {
                                val logger = service.logger
                                AnalyticsService.ensureInitialized(logger)
                                logger.errorLog.logWithValue(
                                    obj.javaClass as Class<*>,
                                    "Cannot serialize bundle value to SharedPreferences. Type"
                                )
                                continue
                            }
                        }
                        jSONArray.put(jSONObject)
                    } catch (e: JSONException) {
                        val logger = service.logger
                        AnalyticsService.ensureInitialized(logger)
                        logger.errorLog.logWithValue(e, "Cannot serialize bundle value to SharedPreferences")
                    }
                }
            }
            edit.putString(key, jSONArray.toString())
        }
        // apply() writes asynchronously, and the cache is updated immediately whether or not the
        // write has finished.
        edit.apply()
        this.tertiary = copy
    }

    /**
     * Creates a child scope whose parent is this holder and which shares the same interpreter. Its
     * local and protected maps start empty.
     */
    fun copy(): ObjectHolder {
        return ObjectHolder(
            this,
            this.secondary as com.google.android.gms.internal.measurement.t_2
        )
    }

    /**
     * Looks in the local map, then up the parent chain. The protected map in quaternary is not
     * consulted.
     */
    fun hasKey(name: String): Boolean {
        val parent: ObjectHolder?
        if ((this.tertiary as HashMap<Any, Any>).containsKey(name)) {
            return true
        }
        parent = this.primary as ObjectHolder?
        return if (parent != null) {
            parent.hasKey(name)
        } else {
            false
        }
    }

    /**
     * A name that is not local but exists in an ancestor is assigned there, and each ancestor
     * applies the same rule. Otherwise the local map is changed, unless the name is protected
     * here, where the call does nothing. For example, if the root holds x, a child's assign of x
     * to 5 updates the root, while assigning a new y stays in the child.
     */
    fun assign(name: String, value: com.google.android.gms.internal.measurement.n_2?) {
        val map = tertiary as HashMap<Any?, Any?>
        val parent: ObjectHolder?
        if (!map.containsKey(name)) {
            parent = primary as ObjectHolder?
            if (parent != null && parent.hasKey(name)) {
                parent.assign(name, value)
                return
            }
        }
        if ((quaternary as HashMap<Any?, Any?>).containsKey(name)) {
            return
        }
        // A null value removes the local binding instead of storing null.
        if (value == null) {
            map.remove(name)
            return
        }
        map[name] = value
    }

    /**
     * Always writes to this scope without checking parents, still respecting the protected names.
     * A null value removes the binding.
     */
    fun assignLocal(name: String?, value: com.google.android.gms.internal.measurement.n_2?) {
        val map = this.tertiary as HashMap<Any?, Any?>
        if ((this.quaternary as HashMap<Any?, Any?>).containsKey(name)) {
            return
        }
        if (value == null) {
            map.remove(name)
        } else {
            map[name] = value
        }
    }

    /**
     * Looks in the local map first, then asks the parent chain. A name found nowhere throws
     * IllegalArgumentException with a message built from the name and " is not defined".
     */
    fun resolve(name: String): com.google.android.gms.internal.measurement.n_2 {
        val map = tertiary as HashMap<Any?, Any?>
        if (map.containsKey(name)) {
            return map[name] as com.google.android.gms.internal.measurement.n_2
        }
        return (primary as ObjectHolder?)?.resolve(name)
            ?: throw IllegalArgumentException(name + " is not defined")
    }

    /**
     * Completes the pending zoom once a capture result's request carries the crop region applyZoom
     * expects, then clears both slots. Results with other regions leave the completer waiting.
     */
    override fun onCaptureCompleted(result: TotalCaptureResult) {
        val pending = tertiary as CompletionHandle?
        if (pending != null) {
            val request = result.request
            val cropRegion: Rect? = request?.get(CaptureRequest.SCALER_CROP_REGION)
            val expected: Rect? = quaternary as Rect?
            if (expected != null && expected == cropRegion) {
                (this.tertiary as CompletionHandle).set(null as Void?)
                this.tertiary = null
                this.quaternary = null
            }
        }
    }

    /**
     * Marks the legacy preferences as migrated with a synchronous commit before telling the
     * downstream callback, which receives null.
     */
    override fun onSuccess(result: Any?) {
        Log.i("FlutterSecureStorage", "Data migration completed successfully!")
        val legacyPreferences = secondary as SharedPreferences
        val edit = legacyPreferences.edit()
        edit.putBoolean("ENCRYPTED_PREFERENCES_MIGRATED", true)
        edit.commit()
        val callback = tertiary as StorageCallback
        callback.onSuccess(null as Void?)
    }

    /**
     * Centres a crop rectangle scaled down by zoomRatio inside the active array. For example, with
     * a 4000×3000 array and ratio 2, the crop is 2000×1500 at offsets 1000 and 750, giving
     * Rect(1000, 750, 3000, 2250). Any earlier pending completer is failed first, then the new
     * rect becomes the expected region and completer becomes pending.
     */
    override fun applyZoom(zoomRatio: Float, completer: CompletionHandle) {
        val rect = (this.primary as CharacteristicsCompat).get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE) as Rect
        val width = rect.width() / zoomRatio
        val height = rect.height() / zoomRatio
        val left = (rect.width() - width) / 2.0f
        val top = (rect.height() - height) / 2.0f
        this.secondary = Rect(
            left.toInt(),
            top.toInt(),
            (left + width).toInt(),
            (top + height).toInt()
        )
        val pending = this.tertiary as CompletionHandle?
        if (pending != null) {
            pending.setException(CameraOperationException("There is a new zoomRatio being set"))
        }
        this.quaternary = this.secondary as Rect?
        this.tertiary = completer
    }

    /**
     * Returns the last zoom rect, or the full active array when no zoom has been applied or reset
     * cleared it.
     */
    override fun getCropRegion(): Rect? {
        val rect = this.secondary as Rect?
        if (rect != null) {
            return rect
        }
        val characteristics = this.primary as CharacteristicsCompat
        return characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE) as Rect
    }

    /**
     * A missing value gives 1.0, and values below 1.0 are raised to it. For example, 0.5 returns
     * 1.0.
     */
    override fun getMaxZoom(): Float {
        val maxZoom = (this.primary as CharacteristicsCompat).get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) as Float?
            ?: return 1.0f
        if (maxZoom < 1.0f) {
            return 1.0f
        }
        return maxZoom
    }

    /**
     * Logs the failure and then takes one of two paths based on the backend options. Only the
     * reset path sets the migrated flag, and it does so after asking the backend to delete all
     * data with the legacy preferences and the listener.
     */
    override fun onError(e: java.lang.Exception) {
        val listener = tertiary as StorageCallback?
        val legacyPrefs = secondary as SharedPreferences
        Log.e("FlutterSecureStorage", "Data migration failed: ${e.message}", e)
        val backend = quaternary as StorageBackend

        // 根据 resetOnError 决定是否删除全部数据
        if (backend.options.resetOnError) {
            Log.w("FlutterSecureStorage", "resetOnError is enabled. Deleting all data as fallback...")
            backend.deleteAll(legacyPrefs, listener)

            // 标记已尝试迁移
            val edit = legacyPrefs.edit()
            edit.putBoolean("ENCRYPTED_PREFERENCES_MIGRATED", true)
            edit.commit()
        } else {
            Log.e("FlutterSecureStorage", "Set resetOnError=true to automatically delete data after migration failure.")
            // The downstream callback must be non-null here. It receives an Exception that wraps e
            // and whose message quotes the algorithm name from primary.
            val exception = Exception(
                "Migration failed after algorithm change (" + primary as String? +
                    "). Enable resetOnError=true or call deleteAll().",
                e
            )
            listener!!.onError(exception)
        }
    }

    /**
     * Adds the crop region as a REQUIRED option only after a zoom has been applied. Otherwise the
     * request builder is left untouched.
     */
    override fun applyCropRegion(obj: RequestOptionsBuilder) {
        val rect = this.secondary as Rect?
        if (rect != null) {
            obj.setOption(CaptureRequest.SCALER_CROP_REGION, rect, OptionPriority.REQUIRED)
        }
    }

    /**
     * Each call reads the four providers again and builds a new kind-19 holder from their current
     * values. The third slot is read as a SchedulerModule.
     */
    override fun get(): Any {
        return ObjectHolder(
            (this.primary as ValueProvider).get() as Executor,
            (this.secondary as ValueProvider).get() as EventRepository,
            (this.tertiary as SchedulerModule).get() as SchedulerModule,
            (this.quaternary as ValueProvider).get() as SyncGuard,
            19
        )
    }

    override fun getMinZoom(): Float {
        // Minimum zoom is fixed at 1.0, matching the ratio at which applyZoom's crop equals the
        // full array.
        return 1.0f
    }

    /**
     * Clears the crop region and the expected region, so getCropRegion falls back to the full
     * array. A waiting zoom caller is released by failing its completer with "Camera is not
     * active."
     */
    override fun reset() {
        this.quaternary = null
        this.secondary = null
        val pending = this.tertiary as CompletionHandle?
        if (pending != null) {
            pending.setException(CameraOperationException("Camera is not active."))
            this.tertiary = null
        }
    }

    /**
     * Builds styled text from primary and returns null when there is no text. Each span in
     * secondary is applied over its own a to b range: ordinal 0 adds a verbatim TtsSpan and
     * ordinal 1 a LocaleSpan from the span's d tag. A non-empty quaternary adds a URLSpan and a
     * non-empty tertiary a LocaleSpan, each over the whole text. All spans use flag 0.
     */
    fun toSpannable(): SpannableString? {
        val text = this.primary as String?
        if (text == null) {
            return null
        }
        val spannableString = SpannableString(text)
        val spans = this.secondary as List<io.flutter.view.m_2>?
        if (spans != null) {
            for (span in spans) {
                when (span.c.ordinal) {
                    0 -> spannableString.setSpan(
                        TtsSpan.Builder<TtsSpan.Builder<*>>("android.type.verbatim").build(),
                        span.a,
                        span.b,
                        0
                    )
                    1 -> {
                        val locale: Locale = Locale.forLanguageTag((span as io.flutter.view.k_2).d)
                        spannableString.setSpan(LocaleSpan(locale), span.a, span.b, 0)
                    }
                }
            }
        }
        val url = quaternary as String?
        if (url != null && !url.isEmpty()) {
            spannableString.setSpan(
                URLSpan(url),
                0,
                text.length,
                0
            )
        }
        val localeTag = this.tertiary as String?
        if (localeTag != null && !localeTag.isEmpty()) {
            val locale: Locale = Locale.forLanguageTag(localeTag)
            spannableString.setSpan(
                LocaleSpan(locale),
                0,
                text.length,
                0
            )
        }
        return spannableString
    }

    /**
     * Checks that key size, tag size, hash and variant are set, in that order. It then requires a
     * key size of at least 16 and a tag size from 10 up to the hash's limit: 20 for SHA1, 28 for
     * SHA224, 32 for SHA256, 48 for SHA384 and 64 for SHA512. For example, SHA256 with tag 33
     * throws and tag 16 passes.
     */
    fun buildHashParameters(): HmacSettings {
        if (this.primary as Int? == null) {
            throw GeneralSecurityException("key size is not set")
        } else if (this.secondary as Int? == null) {
            throw GeneralSecurityException("tag size is not set")
        } else if (this.tertiary as HashAlgorithm? == null) {
            throw GeneralSecurityException("hash type is not set")
        } else if (this.quaternary as HmacVariant? == null) {
            throw GeneralSecurityException("variant is not set")
        } else {
            val keySizeBytes: Int = this.primary as Int
            if (keySizeBytes < 16) {
                throw InvalidAlgorithmParameterException(
                    String.format(
                        "Invalid key size in bytes %d; must be at least 16 bytes",
                        Integer.valueOf(this.primary as Int)
                    )
                )
            } else {
                val i: Int = this.secondary as Int
                val hash: HashAlgorithm = this.tertiary as HashAlgorithm
                if (i < 10) {
                    throw GeneralSecurityException(
                        String.format(
                            "Invalid tag size in bytes %d; must be at least 10 bytes",
                            Integer.valueOf(i)
                        )
                    )
                } else if (hash == HashAlgorithm.SHA1) {
                    if (i > 20) {
                        throw GeneralSecurityException(
                            String.format(
                                "Invalid tag size in bytes %d; can be at most 20 bytes for SHA1",
                                Integer.valueOf(i)
                            )
                        )
                    }
                } else if (hash == HashAlgorithm.SHA224) {
                    if (i > 28) {
                        throw GeneralSecurityException(
                            String.format(
                                "Invalid tag size in bytes %d; can be at most 28 bytes for SHA224",
                                Integer.valueOf(i)
                            )
                        )
                    }
                } else if (hash == HashAlgorithm.SHA256) {
                    if (i > 32) {
                        throw GeneralSecurityException(
                            String.format(
                                "Invalid tag size in bytes %d; can be at most 32 bytes for SHA256",
                                Integer.valueOf(i)
                            )
                        )
                    }
                } else if (hash == HashAlgorithm.SHA384) {
                    if (i > 48) {
                        throw GeneralSecurityException(
                            String.format(
                                "Invalid tag size in bytes %d; can be at most 48 bytes for SHA384",
                                Integer.valueOf(i)
                            )
                        )
                    }
                } else if (hash != HashAlgorithm.SHA512) {
                    throw GeneralSecurityException("unknown hash type; must be SHA256, SHA384 or SHA512")
                } else if (i > 64) {
                    throw GeneralSecurityException(
                        String.format(
                            "Invalid tag size in bytes %d; can be at most 64 bytes for SHA512",
                            Integer.valueOf(i)
                        )
                    )
                }
                // The constructor takes the variant from quaternary before the hash from tertiary.
                return HmacSettings(
                    this.primary as Int,
                    this.secondary as Int,
                    this.quaternary as HmacVariant,
                    this.tertiary as HashAlgorithm
                )
            }
        }
    }

    /**
     * Needs parameters, an AES key and an HMAC key whose byte lengths equal the sizes in the
     * parameters. For example, aesKeySize 16 with a 32-byte key throws "AES key size mismatch". An
     * ID in quaternary must be present exactly when the parameters require one.
     */
    fun buildKey(): CtrHmacKey {
        val parameters = this.primary as CtrHmacParameters?
            ?: throw GeneralSecurityException("Cannot build without parameters")
        val aesKey = this.secondary as SecretData?
        if (aesKey != null) {
            val hmacKey = this.tertiary as SecretData?
            if (hmacKey != null) {
                if (parameters.aesKeySize != (aesKey.bytes as ByteSequence).data.size) {
                    throw GeneralSecurityException("AES key size mismatch")
                } else if (parameters.hmacKeySize == (hmacKey.bytes as ByteSequence).data.size) {
                    if (parameters.hasIdRequirement() && this.quaternary as Int? == null) {
                        throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
                    } else if (!(this.primary as CtrHmacParameters).hasIdRequirement() && this.quaternary as Int? != null) {
                        throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
                    } else {
                        val variant = (this.primary as CtrHmacParameters).variant
                        // The output prefix follows the variant: NO_PREFIX gives the empty prefix,
                        // while ID_PREFIX and LEGACY_ID_PREFIX derive it from the ID in
                        // quaternary. Any other variant throws IllegalStateException.
                        val prefix = when {
                            variant == PrefixVariant.NO_PREFIX -> OutputPrefixes.EMPTY
                            variant == PrefixVariant.ID_PREFIX -> OutputPrefixes.idPrefix(this.quaternary as Int?)
                            variant == PrefixVariant.LEGACY_ID_PREFIX -> OutputPrefixes.legacyIdPrefix(this.quaternary as Int?)
                            else -> throw IllegalStateException(
                                "Unknown AesCtrHmacAeadParameters.Variant: ${(this.primary as CtrHmacParameters).variant}"
                            )
                        }
                        return CtrHmacKey(
                            this.primary as CtrHmacParameters,
                            this.secondary as SecretData,
                            this.tertiary as SecretData,
                            prefix,
                            this.quaternary as Int?
                        )
                    }
                } else {
                    throw GeneralSecurityException("HMAC key size mismatch")
                }
            }
        }
        // Reached when either key is null.
        throw GeneralSecurityException("Cannot build without key material")
    }

    /**
     * Checks key size, IV size, variant and tag size in that order. With only a key size set, this
     * reports "IV size is not set", while buildVariantParameters reports "Variant is not set".
     */
    fun buildParameters(): AeadParameters {
        if (this.primary as Int? == null) {
            throw GeneralSecurityException("Key size is not set")
        } else if (this.secondary as Int? == null) {
            throw GeneralSecurityException("IV size is not set")
        } else if (this.quaternary as PrefixVariant? == null) {
            throw GeneralSecurityException("Variant is not set")
        } else
            return if (this.tertiary as Int? == null) {
                throw GeneralSecurityException("Tag size is not set")
            } else {
                AeadParameters(this.primary as Int, this.secondary as Int, this.tertiary as Int, this.quaternary as PrefixVariant)
            }
    }

    /**
     * Same four checks as buildParameters but with the variant checked before the IV size, which
     * changes the message when several slots are missing.
     */
    fun buildVariantParameters(): VariantAeadParameters {
        if (this.primary as Int? == null) {
            throw GeneralSecurityException("Key size is not set")
        } else if (this.quaternary as PrefixVariant? == null) {
            throw GeneralSecurityException("Variant is not set")
        } else if (this.secondary as Int? == null) {
            throw GeneralSecurityException("IV size is not set")
        } else
            return if (this.tertiary as Int? == null) {
                throw GeneralSecurityException("Tag size is not set")
            } else {
                VariantAeadParameters(this.primary as Int, this.secondary as Int, this.tertiary as Int, this.quaternary as PrefixVariant)
            }
    }

    /**
     * Must run on the main thread, with the stage's input, main surface and main reader present.
     * The main surface is closed, and its reader is closed by a listener once the surface's
     * termination future completes. The postview surface is handled the same way, and the
     * secondary surface only in two-format mode.
     */
    fun closeSurfaces() {
        Threads.checkMainThread()
        val node = this.secondary as CaptureStage
        Threads.checkMainThread()
        val input = node.input as CaptureInput
        Objects.requireNonNull(input)
        val mainReader = node.primaryReader as CameraResource
        Objects.requireNonNull(mainReader)
        val secondaryReader = node.secondaryReader as CameraResource?
        val surface = input.surface
        Objects.requireNonNull(surface)
        surface.close()
        val surface2 = input.surface
        Objects.requireNonNull(surface2)
        // Close each reader once its surface has terminated.
        FutureUtils.nonCancelling(surface2.terminationFuture)
            .addListener(SurfaceCloser(mainReader, 0), ExecutorHelpers.mainThreadExecutor())
        val postviewSurface = input.postviewSurface
        if (postviewSurface != null) {
            postviewSurface.close()
            FutureUtils.nonCancelling(input.postviewSurface.terminationFuture)
                .addListener(SurfaceCloser(null, 1), ExecutorHelpers.mainThreadExecutor())
        }
        if (input.outputFormats.size > 1) {
            val secondarySurface = input.secondarySurface
            if (secondarySurface != null) {
                secondarySurface.close()
                FutureUtils.nonCancelling(input.secondarySurface.terminationFuture)
                    .addListener(SurfaceCloser(secondaryReader, 2), ExecutorHelpers.mainThreadExecutor())
            }
        }
        // Ends by requiring a processing stage in tertiary.
        checkNotNull(this.tertiary as ProcessingStage?)
    }

    /**
     * With a non-empty list in tertiary, the state is read through the store coordinator's
     * withLock and ReadStateAction. Otherwise it is read directly with false. Either way the
     * result is published to the store's state flow.
     */
    suspend fun updateState() {
        val store = quaternary as StoreEngine
        val list = tertiary as List<*>?
        val state: StoreState = if (list != null && list.isNotEmpty()) {
            store.coordinator().withLock(ReadStateAction(store, this, null)) as StoreState
        } else {
            StoreEngine.readState(store, false) as StoreState
        }
        (this.quaternary as StoreEngine).stateFlow.publish(state)
    }

    /**
     * Requires the loader in secondary, then returns the platform library name for "flutter", such
     * as libflutter.so on Android, inside the app's private "lib" directory.
     */
    fun getNativeLibraryFile(context: Context): File {
        checkNotNull(secondary as NativeLoader?)
        val libraryName = System.mapLibraryName("flutter")
        return File(context.getDir("lib", Context.MODE_PRIVATE), libraryName)
    }

    /**
     * Checks the permission once and caches the result in tertiary. A result of 0, which is
     * PackageManager.PERMISSION_GRANTED, counts as granted. A denied result is logged at debug
     * level on every call when that level is enabled.
     */
    fun hasNetworkPermission(context: Context): Boolean {
        if (tertiary == null) {
            this.tertiary =
                context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED
        }
        if (!(this.tertiary as Boolean) && Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
            )
        }
        return this.tertiary as Boolean
    }

    /**
     * Same pattern as hasNetworkPermission, with the cached result kept in secondary.
     */
    fun hasWakeLockPermission(context: Context): Boolean {
        if (secondary == null) {
            this.secondary =
                context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == PackageManager.PERMISSION_GRANTED
        }
        if (!(this.secondary as Boolean) && Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
            )
        }
        return this.secondary as Boolean
    }

    /**
     * Formats with Locale.US so numbers do not follow the device locale. The text reaches
     * FlutterJNI.a only when quaternary holds a trace sink, and is otherwise discarded.
     */
    fun logFormatted(format: String, vararg args: Any?) {
        val formatted = String.format(Locale.US, format, *args)
        if (quaternary as TraceSink? != null) {
            FlutterJNI.a(formatted)
        }
    }

    /**
     * Parsers are keyed by the KeyRecord class and the parser's typeId in secondary. Registering
     * an equal parser again does nothing, while a different parser under the same key throws
     * GeneralSecurityException and keeps the first one.
     */
    fun registerParser(parser: KeyRecordParser) {
        val key = ParserKey(KeyRecord::class.java, parser.typeId)
        val map = this.secondary as HashMap<Any, Any?>
        if (map.containsKey(key)) {
            val existing = map[key]
            if (existing == parser) {
                if (parser == existing) {
                    return
                }
            }
            throw GeneralSecurityException("Attempt to register non-equal parser for already existing object of type: " + key)
        }
        map[key] = parser
    }

    /**
     * Serializers are keyed by key class and KeyRecord in primary. Registering the same one again
     * does nothing, and a different one throws.
     */
    fun registerSerializer(serializer: KeyRecordSerializer) {
        val key = SerializerKey(serializer.keyClass, KeyRecord::class.java)
        val map = this.primary as HashMap<Any, Any?>
        if (map.containsKey(key)) {
            val existing = map[key]
            if (existing == serializer && serializer == existing) {
                return
            }
            throw GeneralSecurityException("Attempt to register non-equal serializer for already existing object of type: " + key)
        }
        map[key] = serializer
    }

    /**
     * Parameters parsers are kept in quaternary, keyed by the ParametersRecord class and typeId,
     * with the same duplicate rule.
     */
    fun registerLiteParser(parser: ParametersRecordParser) {
        val key = ParserKey(ParametersRecord::class.java, parser.typeId)
        val map = this.quaternary as HashMap<Any, Any?>
        if (map.containsKey(key)) {
            val existing = map[key]
            if (existing == parser && parser == existing) {
                return
            }
            throw GeneralSecurityException("Attempt to register non-equal parser for already existing object of type: " + key)
        }
        map[key] = parser
    }

    /**
     * Parameters serializers are kept in tertiary, keyed by parameters class and ParametersRecord,
     * with the same duplicate rule.
     */
    fun registerLiteSerializer(serializer: ParametersRecordSerializer) {
        val key = SerializerKey(serializer.parametersClass, ParametersRecord::class.java)
        val map = this.tertiary as HashMap<Any, Any?>
        if (map.containsKey(key)) {
            val existing = map[key]
            if (existing == serializer && serializer == existing) {
                return
            }
            throw GeneralSecurityException("Attempt to register non-equal serializer for already existing object of type: " + key)
        }
        map[key] = serializer
    }

    /**
     * Runs updateState at most once per pending signal. Once the signal is complete, later calls
     * return before taking the lock. If updateState throws, the signal stays pending, the lock is
     * still released, and a later call tries again.
     */
    suspend fun processUpdates() {
        val scope = this.secondary as CompletionSignal
        if (SignalBase.STATE_UPDATER.get(scope) !is PendingState) {
            return
        }
        val lock = this.primary as AsyncLock
        lock.acquire()
        try {
            val signal = this.secondary as CompletionSignal
            // Re-check under the lock: another caller may have completed the signal meanwhile.
            if (SignalBase.STATE_UPDATER.get(signal) is PendingState) {
                updateState()
                val completion = this.secondary as CompletionSignal
                completion.completeWith(Unit)
            }
        } finally {
            lock.release(null)
        }
    }
}
