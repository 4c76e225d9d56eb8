/*
 * A single class plays many unrelated roles: the int tag picks the role, and the untyped payload
 * holds that role's state. Each constructor fixes the tag and builds or stores a payload. Most
 * instance methods then cast payload to the one type their role expects, so calling a method meant
 * for another role throws ClassCastException. Only onMethodCall and logAppEvent branch on tag at
 * run time. The roles include Flutter channel setup and dispatch, device-quirk lookup,
 * key-listener wrapping, heatmap settings, measurement logging, image-reader delegation, list
 * layout geometry and profile-install result logging.
 */
package app.platform.dispatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.View;

import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.gms.internal.measurement.j4_2;

import camera.CaptureTags;
import camera.DeviceQuirk;
import camera.ImageAvailableListener;
import camera.ImageReaderSource;

import capture.ListenerAdapter;

import channels.Call;
import channels.CallHandler;
import channels.CallResult;
import channels.Channel;
import channels.JsonCallCodec;
import channels.JsonCodec;
import channels.StandardCodec;

import checks.StateChecks;

import concurrent.FutureResult;

import crypto.AlgorithmProvider;
import crypto.ProviderLookup;

import delegates.DelegateBox;

import functions.Mapper;

import futures.AsyncTransform;
import concurrent.FutureUtils;

import heatmap.Gradients;
import heatmap.HeatmapSettings;

import image.ImageFrame;
import image.SizedImageFrame;

import imaging.ImageInfoWrapper;

import io.flutter.embedding.engine.FlutterJNI;

import layout.BoundsCallback;
import layout.ItemLayoutParams;
import layout.ListLayoutManager;

import listeners.IdleListener;

import measurement.CaptureMetadata;
import measurement.ConfigKeys;
import measurement.ConsentParser;
import measurement.ConsentStatus;
import measurement.EventRecorder;
import measurement.EventTask;
import measurement.LogChannel;
import measurement.LoggingComponent;
import measurement.LongPreference;
import measurement.MeasurementLog;
import measurement.MeasurementReporter;
import measurement.MeasurementService;
import measurement.PersistedState;
import measurement.ServiceComponent;
import measurement.Worker;

import messaging.Messenger;

import profiles.InstallCallback;

import registry.InitRegistry;

import scribe.ScribeChannel;

import store.DataSource;
import store.SourceOptions;

import support.ChannelBinding;
import support.ColorGradient;
import support.InitCallback;
import support.MeasurePolicy;
import support.TextHost;

import systemchannels.ChannelReply;
import systemchannels.DeferredChannel;
import systemchannels.NavigationHandler;
import systemchannels.SensitiveContentHandler;
import systemchannels.TouchEvent;

import text.TextHelper;

import textwatch.EnabledTextWatcher;
import textwatch.WrappingKeyListener;

import app.wrapper.ObjectHolder;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelHandler implements RendererCallback, ImageReaderSource, AsyncTransform, InstallCallback, BoundsCallback, AlgorithmProvider, io.flutter.plugin.editing.a_2, io.flutter.plugins.googlemaps.s_2, IdleListener, CallHandler {
    /**
     * Role-specific state whose runtime type depends on the constructor used; it stays null for
     * the tag 28 channel constructor, which never assigns it.
     */
    public Object payload;
    /**
     * Role selector; onMethodCall treats 23, 24 and 26 specially and every other value as the
     * scribe role, and logAppEvent treats 11 specially and every other value as the reporter role.
     */
    public final int tag;
    /**
     * General-purpose constructor; the caller must pair a tag with a payload of the type that
     * tag's methods cast to.
     */
    public ChannelHandler(int tag, Object payload) {
        this.tag = tag;
        this.payload = payload;
    }
    /**
     * Stores the data source as payload under tag 5.
     */
    public ChannelHandler(DataSource source, SourceOptions options) {
        this.tag = 5;
        this.payload = source;
    }
    /**
     * The tag is the given number; 28 and 29 select special channels and any other value builds a
     * navigation channel.
     */
    public ChannelHandler(Messenger binaryMessenger, int tag) {
        this.tag = tag;
        switch (tag) {
            // Registers a handler that receives this instance on the sensitive-content channel
            // with the standard binary codec, without storing anything in payload.
            case 28 -> {
                SensitiveContentHandler sensitiveContentHandler = new SensitiveContentHandler(1, this);
                new Channel(binaryMessenger, "flutter/sensitivecontent", StandardCodec.INSTANCE, null).setHandler(sensitiveContentHandler);
            }
            // Keeps a JSON-codec holder for the system channel as payload and registers no handler
            // here.
            case 29 -> this.payload = new ObjectHolder(binaryMessenger, "flutter/system", JsonCodec.INSTANCE, null);
            // Navigation uses the JSON method-call codec, and the channel object itself becomes
            // payload after its handler is attached.
            default -> {
                NavigationHandler navigationHandler = new NavigationHandler();
                Channel navigationChannel = new Channel(binaryMessenger, "flutter/navigation", JsonCallCodec.INSTANCE, null);
                this.payload = navigationChannel;
                navigationChannel.setHandler(navigationHandler);
            }
        }
    }

    /**
     * Tag 4; describeTypes, hasInstanceOf, findByClass and findAllByClass read this list as
     * DeviceQuirk entries, so every element must be a DeviceQuirk.
     */
    public ChannelHandler(List quirks) {
        this.tag = 4;
        this.payload = new ArrayList<>(quirks);  // 防禦性複製,避免外部修改
    }
    /**
     * Tag 21; the TextHelper sits inside a DelegateBox, and both wrapKeyListener and setActive
     * unwrap it through that box.
     */
    public ChannelHandler(TextHost textHost) {
        tag = 21;
        DelegateBox box = new DelegateBox();
        box.delegate = new TextHelper(textHost);
        this.payload = box;
    }
    /**
     * Tag 14; keeps the named preferences as payload and clears them once when they appear to have
     * come back from a backup restore.
     */
    public ChannelHandler(Context context) {
        tag = 14;
        SharedPreferences preferences = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        this.payload = preferences;
        // The no-backup directory is excluded from Android backups, so a restored install can have
        // preferences but no marker file.
        File file = new File(context.getNoBackupFilesDir(), "com.google.android.gms.appid-no-backup");
        // A marker that already exists means this check already ran on this install, so the
        // preferences are left alone.
        if (file.exists()) {
            return;
        }
        try {
            // createNewFile returns false if the file appeared in the meantime, and then nothing
            // is cleared.
            if (file.createNewFile()) {
                boolean empty;
                synchronized (this) {
                    empty = preferences.getAll().isEmpty();
                }
                // Non-empty preferences next to a freshly created marker are treated as restored
                // data; commit writes the clear synchronously, and both the read and the clear
                // hold this instance's monitor.
                if (!empty) {
                    Log.i("FirebaseMessaging", "App restored, clearing state");
                    synchronized (this) {
                        preferences.edit().clear().commit();
                    }
                }
            }
        } catch (IOException e) {
            // On an IOException the preferences are kept and only a debug line is written.
            if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
            }
        }
    }

    /**
     * Tag 8; payload is a CopyOnWriteArrayList, whose iterators read a snapshot and don't fail
     * when the list changes during iteration.
     */
    public ChannelHandler(MeasurePolicy measurePolicy) {
        tag = 8;
        this.payload=new CopyOnWriteArrayList<>();
        new HashMap();
    }

    /**
     * Tag 19 gets heatmap defaults that pass the setters' checks: radius 20 lies within 10..50 and
     * opacity 0.7 lies within [0, 1]. Any other tag gets an empty SparseIntArray.
     */
    public ChannelHandler(int tag) {
        this.tag = tag;
        switch (tag) {
            case 19 -> {
                HeatmapSettings settings = new HeatmapSettings();
                settings.radius = 20;
                settings.gradient = Gradients.defaultGradient;
                settings.opacity = 0.7d;
                settings.maxIntensity = 0.0d;
                this.payload = settings;
            }
            default -> this.payload = new SparseIntArray();
        }
    }
    /**
     * Walks count items, closing a group each time the running count reaches groupSize. For
     * groupSize of 1 or more, current ends in 0..groupSize-1, so the final check adds nothing and
     * the result is count / groupSize rounded down. For example, count 5 and groupSize 2 close
     * groups at items 2 and 4 and return 2.
     */
    public static int countGroups(int count, int groupSize) {
        int groups = 0;
        int current = 0;
        for (int index = 0; index < count; index++) {
            current++;
            if (current == groupSize) {
                groups++;
                current = 0;
            } else if (current > groupSize) {
                groups++;
                current = 1;
            }
        }
        // Only true when groupSize is 0 or negative; then every item takes the greater-than branch
        // and the result is count + 1, for example 3 for count 2.
        return current + 1 > groupSize ? groups + 1 : groups;
    }

    /**
     * Collects each quirk's simple class name in list order; an empty list yields an empty string.
     */
    public static String describeTypes(ChannelHandler quirks) {
        ArrayList arrayList = new ArrayList();
        Iterator it = ((ArrayList) quirks.payload).iterator();
        while (it.hasNext()) {
            arrayList.add(((DeviceQuirk) it.next()).getClass().getSimpleName());
        }
        StringBuilder stringBuilder = new StringBuilder();
        Iterator it2 = arrayList.iterator();
        // Adds " | " only between names, so one quirk yields just its name and two yield "First |
        // Second".
        if (it2.hasNext()) {
            while (true) {
                stringBuilder.append((CharSequence) it2.next());
                if (!it2.hasNext()) {
                    break;
                }
                stringBuilder.append(" | ");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Tag 9 holds the parsed consent status.
     */
    public static ChannelHandler forSingleChar(String result) {
        ConsentStatus status;
        // Only a string of exactly one character is parsed; null, empty or longer input all map to
        // UNINITIALIZED.
        if (!TextUtils.isEmpty(result) && result.length() <= 1) {
            status = ConsentParser.fromChar(result.charAt(0));
        } else {
            status = ConsentStatus.UNINITIALIZED;
        }
        return new ChannelHandler(9, status);
    }

    /**
     * A null frame passes through as null instead of throwing.
     */
    public static SizedImageFrame wrapImage(ImageFrame frame) {
        if (frame == null) {
            return null;
        }
        Size size = new Size(frame.getWidth(), frame.getHeight());
        CaptureTags tags = CaptureTags.empty;
        // The metadata holds a null first field, the shared empty tag set and the source frame's
        // timestamp; the size comes from the frame's own width and height.
        return new SizedImageFrame(frame, size, new ImageInfoWrapper(new CaptureMetadata(null, tags, frame.getImageInfo().getTimestamp())));
    }

    /**
     * For example, "a" and "b" give "a|T|b|*".
     */
    public static String joinKeyPair(String first, String second) {
        return first + "|T|" + second + "|*";
    }
    /**
     * Returns number listeners, already-wrapped listeners and null unchanged, and wraps any other
     * listener once.
     */
    public KeyListener wrapKeyListener(KeyListener keyListener) {
        if (keyListener instanceof NumberKeyListener) {
            return keyListener;
        }
        TextHelper textHelper = (TextHelper) ((DelegateBox) this.payload).delegate;
        // A null delegate throws NullPointerException, so a box without a TextHelper
        // fails here.
        Objects.requireNonNull(textHelper);
        if (keyListener instanceof WrappingKeyListener) {
            return keyListener;
        }
        if (keyListener == null) {
            return null;
        }
        if (keyListener instanceof NumberKeyListener) {
            return keyListener;
        }
        return new WrappingKeyListener(keyListener);
    }
    /**
     * Turns the watcher on or off; repeating the current state returns before anything changes.
     */
    public void setActive(boolean enabled) {
        EnabledTextWatcher watcher = (EnabledTextWatcher) ((TextHelper) ((DelegateBox) this.payload).delegate).watcher;
        if (watcher.enabled == enabled) {
            return;
        }
        // Any pending init callback is removed from the shared registry before the flag flips,
        // whichever direction the change goes.
        InitCallback initCallback = watcher.initCallback;
        if (initCallback != null) {
            InitRegistry initRegistry = InitRegistry.get();
            Objects.requireNonNull(initRegistry);
            StateChecks.requireNonNull(initCallback, "initCallback cannot be null");
            // The registry's write lock excludes readers of its callback list while the callback
            // is removed.
            ReentrantReadWriteLock reentrantReadWriteLock = initRegistry.lock;
            reentrantReadWriteLock.writeLock().lock();
            try {
                initRegistry.callbacks.remove(initCallback);
            } finally {
                reentrantReadWriteLock.writeLock().unlock();
            }
        }
        // The flag is set before the refresh, so the refresh runs with the watcher already
        // enabled.
        watcher.enabled = enabled;
        // Only enabling re-applies the registry's current state to the watched edit text;
        // disabling changes nothing on screen here.
        if (enabled) {
            EnabledTextWatcher.refresh(watcher.editText, InitRegistry.get().getState());
        }
    }
    /**
     * Picks a log channel from level and flags, then forwards message and arguments. Each branch
     * checks that the log is initialized before using it.
     */
    public void dispatchEvent(int level, String message, List list, boolean serviceSide, boolean monitored) {
        LogChannel channel;
        ServiceComponent component = (LoggingComponent) this.payload;
        // 1 is debug, 4 is verbose, and any level not listed (3 included) is info. Levels 2 and 5
        // choose the service-side channel first, then the unmonitored channel when monitored is
        // false, and otherwise the plain error or warning channel.
        switch (level) {
            case 1: {
                MeasurementLog log = ((MeasurementService) component.service).log;
                MeasurementService.checkInitialized(log);
                channel = log.debug;
                break;
            }
            case 2:
                if (serviceSide) {
                    MeasurementLog log = ((MeasurementService) component.service).log;
                    MeasurementService.checkInitialized(log);
                    channel = log.serviceError;
                } else if (!monitored) {
                    MeasurementLog log = ((MeasurementService) component.service).log;
                    MeasurementService.checkInitialized(log);
                    channel = log.unmonitoredError;
                } else {
                    MeasurementLog log = ((MeasurementService) component.service).log;
                    MeasurementService.checkInitialized(log);
                    channel = log.error;
                }
                break;
            case 4: {
                MeasurementLog log = ((MeasurementService) component.service).log;
                MeasurementService.checkInitialized(log);
                channel = log.verbose;
                break;
            }
            case 5:
                if (serviceSide) {
                    MeasurementLog log = ((MeasurementService) component.service).log;
                    MeasurementService.checkInitialized(log);
                    channel = log.serviceWarning;
                } else if (!monitored) {
                    MeasurementLog log = ((MeasurementService) component.service).log;
                    MeasurementService.checkInitialized(log);
                    channel = log.unmonitoredWarning;
                } else {
                    MeasurementLog log = ((MeasurementService) component.service).log;
                    MeasurementService.checkInitialized(log);
                    channel = log.warning;
                }
                break;
            default: {
                MeasurementLog log = ((MeasurementService) component.service).log;
                MeasurementService.checkInitialized(log);
                channel = log.info;
                break;
            }
        }
        // Uses the overload for one, two or three arguments; logThree takes the message first,
        // while the others take it last.
        switch (list.size()) {
            case 1:
                channel.logOne(list.get(0), message);
                return;
            case 2:
                channel.logTwo(list.get(0), list.get(1), message);
                return;
            case 3:
                channel.logThree(message, list.get(0), list.get(1), list.get(2));
                return;
            // With no arguments, or more than three, only the message is logged and the list is
            // dropped.
            default:
                channel.log(message);
                return;
        }
    }
    /**
     * Tag 11 records events directly; every other tag treats payload as a reporter that schedules
     * work.
     */
    public void logAppEvent(String appId, String name, Bundle bundle) {
        switch (tag) {
            // For example, an empty appId with tag 11 records the fixed "_err" event under the
            // fixed "auto" origin at the current wall-clock time.
            case 11:
                EventRecorder recorder = (EventRecorder) payload;
                if (TextUtils.isEmpty(appId)) {
                    Objects.requireNonNull(((MeasurementService) recorder.service).clock);
                    recorder.logEvent("auto", "_err", bundle, true, true, System.currentTimeMillis());
                    return;
                } else {
                    // A non-empty appId is rejected in this role.
                    Objects.requireNonNull(recorder);
                    throw new IllegalStateException("Unexpected call on client side");
                }
            default:
                // With an empty appId the event is only reported on the error channel, or dropped
                // silently when the reporter has no service.
                MeasurementReporter reporter = (MeasurementReporter) this.payload;
                if (TextUtils.isEmpty(appId)) {
                    MeasurementService service = reporter.service;
                    if (service != null) {
                        MeasurementLog log = service.log;
                        MeasurementService.checkInitialized(log);
                        log.error.logOne(name, "AppId not known when logging event");
                        return;
                    }
                    return;
                }
                // The event runs later as an EventTask on the reporter's scheduler, so this call
                // returns before it is logged.
                reporter.getScheduler().post(new EventTask(this, appId, name, bundle));
        }
    }
    /**
     * Saves the granted parameters as one URI string and stamps the time, which hasStoredTimestamp
     * and isSessionExpired read later.
     */
    public void recordEventUri(String packageName, Bundle granted) {
        MeasurementService service = (MeasurementService) this.payload;
        Worker worker = service.worker;
        PersistedState state = service.state;
        MeasurementService.checkInitialized(worker);
        // Must be called on the worker thread; the check comes before any state is read.
        worker.checkOnWorkerThread();
        // A restricted service or an empty bundle stores nothing and leaves any earlier value in
        // place.
        if (service.isRestricted() || granted.isEmpty()) {
            return;
        }
        // A null packageName throws here; an empty one becomes "auto".
        if (packageName.isEmpty()) {
            packageName = "auto";
        }
        // With no scheme the result is just path and query; for example, packageName "pkg" with
        // {a: "1"} builds "pkg?a=1".
        Uri.Builder builder = new Uri.Builder();
        builder.path(packageName);
        // Each key is read with getString, so the bundle is expected to hold string values.
        for (String key : granted.keySet()) {
            builder.appendQueryParameter(key, granted.getString(key));
        }
        String uri = builder.build().toString();
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        MeasurementService.checkLoaded(state);
        // The URI is stored before its timestamp.
        state.eventParams.set(uri);
        LongPreference eventParamsTime = state.eventParamsTime;
        Objects.requireNonNull(service.clock);
        eventParamsTime.set(System.currentTimeMillis());
    }
    /**
     * True only when a timestamp exists and the time since it exceeds the configured timeout. For
     * example, stored 1000, now 5000 and timeout 3000 give 4000 > 3000, so expired; an elapsed
     * time equal to the timeout is not expired.
     */
    public boolean isSessionExpired() {
        if (hasStoredTimestamp()) {
            MeasurementService service = (MeasurementService) this.payload;
            Objects.requireNonNull(service.clock);
            long currentTimeMillis = System.currentTimeMillis();
            PersistedState state = service.state;
            MeasurementService.checkLoaded(state);
            // The first argument to getLong is null.
            if (currentTimeMillis - state.eventParamsTime.get() > service.config.getLong(null, ConfigKeys.sessionTimeout)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Zero or a negative stored time counts as no timestamp.
     */
    public boolean hasStoredTimestamp() {
        PersistedState state = ((MeasurementService) payload).state;
        MeasurementService.checkLoaded(state);
        return state.eventParamsTime.get() > 0;
    }
    /**
     * Sets the heatmap radius and accepts 10 through 50 inclusive; for example, 9 or 51 throws
     * IllegalArgumentException.
     */
    @Override
    public void a(int radius) {
        ((HeatmapSettings) this.payload).radius = radius;
        if (radius < 10 || radius > 50) {
            throw new IllegalArgumentException("Radius not within bounds.");
        }
    }
    @Override
    public void c(ColorGradient source) {
        ((HeatmapSettings) this.payload).gradient = source;
    }
    /**
     * Sets the input points; an empty list throws IllegalArgumentException, and a null list throws
     * NullPointerException at isEmpty.
     */
    @Override
    public void e(ArrayList points) {
        ((HeatmapSettings) this.payload).points = points;
        if (points.isEmpty()) {
            throw new IllegalArgumentException("No input points.");
        }
    }
    /**
     * Sets the maximum intensity with no range check; the constructor default is 0.
     */
    @Override
    public void r(double intensity) {
        ((HeatmapSettings) this.payload).maxIntensity = intensity;
    }
    /**
     * Sets the opacity; values in [0, 1] inclusive are accepted, and anything outside throws
     * IllegalArgumentException.
     */
    @Override
    public void t(double opacity) {
        ((HeatmapSettings) this.payload).opacity = opacity;
        if (opacity < 0.0d || opacity > 1.0d) {
            throw new IllegalArgumentException("Opacity must be in range [0, 1]");
        }
    }
    /**
     * Matches subclasses too, unlike findByClass, which needs the exact class; it stops at the
     * first match.
     */
    public boolean hasInstanceOf(Class cls) {
        Iterator it = ((ArrayList) payload).iterator();
        while (it.hasNext()) {
            if (cls.isAssignableFrom(((DeviceQuirk) it.next()).getClass())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the newest frame from the payload and wraps it with its size and timestamp; when no
     * frame is available the result is null.
     */
    @Override
    public ImageFrame acquireLatestImage() {
        return wrapImage(((j4_2) payload).acquireLatestImage());
    }

    @Override
    public ImageFrame acquireNextImage() {
        return wrapImage(((j4_2) payload).s());
    }

    /**
     * Runs the mapper synchronously and returns a future that is already complete; if map throws,
     * the exception reaches the caller and no future is returned.
     */
    @Override
    public FutureResult apply(Object obj) {
        return FutureUtils.immediate(((Mapper) payload).map(obj));
    }

    @Override
    public int getImageFormat() {
        return ((j4_2) payload).b();
    }

    @Override
    public void close() {
        ((j4_2) payload).close();
    }

    @Override
    public void clearOnImageAvailableListener() {
        ((j4_2) payload).d();
    }

    @Override
    public int getHeight() {
        return ((j4_2) payload).getHeight();
    }

    @Override
    public Surface getSurface() {
        return ((j4_2) payload).getSurface();
    }

    @Override
    public int getWidth() {
        return ((j4_2) payload).getWidth();
    }

    /**
     * The listener is wrapped together with this instance in a ListenerAdapter before being
     * registered on the given executor.
     */
    @Override
    public void setOnImageAvailableListener(ImageAvailableListener listener, Executor executor) {
        ((j4_2) payload).h(new ListenerAdapter(0, this, listener), executor);
    }

    @Override
    public int getMaxImages() {
        return ((j4_2) payload).i();
    }

    /**
     * The bottom edge pushed outward by the decoration inset and the bottom margin; for example,
     * bottom 100, inset 4 and margin 8 give 112.
     */
    @Override
    public int getViewBottomOffset(View view) {
        return view.getBottom() + ((ItemLayoutParams) view.getLayoutParams()).decorInsets.bottom + ((ItemLayoutParams) view.getLayoutParams()).bottomMargin;
    }

    /**
     * Dropping the renderer reference leaves the holder without a renderer until
     * setSurfaceRenderer is called again.
     */
    @Override
    public void detachSurface() {
        ((RendererHolder) this.payload).renderer = null;
    }

    @Override
    public void setSurfaceRenderer(io.flutter.embedding.engine.renderer.k_2 renderer) {
        ((RendererHolder) this.payload).renderer = renderer;
    }

    @Override
    public void logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }
    /**
     * Maps the result code to its name and hands the code to the receiver. Codes not listed, such
     * as 9, log an empty message.
     */
    @Override
    public void onInstallResult(int resultCode, Object obj) {
        String str = "";
        switch (resultCode) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }

        // Codes 6, 7 and 8 are logged as errors with obj cast to the Throwable; for other codes
        // obj is ignored.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", str, (Throwable) obj);
        } else {
            Log.d("ProfileInstaller", str);
        }

        ((ProfileInstallReceiver) payload).setResultCode(resultCode);
    }
    /**
     * The usable end edge: layout width minus end padding; for example, 1080 - 16 = 1064.
     */
    @Override
    public int getOffsetFromEnd() {
        ListLayoutManager layoutManager = (ListLayoutManager) payload;
        return layoutManager.width - layoutManager.getEndPadding();
    }
    /**
     * The top edge pulled outward by the decoration inset and the top margin; for example, top 50,
     * inset 4 and margin 8 give 38.
     */
    @Override
    public int getViewTopOffset(View view) {
        return view.getTop() - ((ItemLayoutParams) view.getLayoutParams()).decorInsets.top - ((ItemLayoutParams) view.getLayoutParams()).topMargin;
    }
    /**
     * Index-based child access and count on the layout manager, used together to walk the visible
     * children.
     */
    @Override
    public View getViewAt(int index) {
        return ((ListLayoutManager) payload).getChildAt(index);
    }
    @Override
    public int getCount() {
        return ((ListLayoutManager) payload).getChildCount();
    }
    @Override
    public void onIdle() {
    }
    /**
     * Routes a channel call by tag. Each role replies through the result object, and only
     * IllegalStateException and JSONException are turned into error replies; other exceptions,
     * such as bad casts of the arguments, propagate.
     */
    @Override
    public void onMethodCall(Call methodCall, CallResult methodChannelResult) {
        switch (this.tag) {
            // Tag 23 only dereferences the payload, so a null payload throws, and then returns.
            case 23: {
                Objects.requireNonNull((DeferredChannel) this.payload);
                return;
            }
            // Tag 24 handles localization lookups; with no bound target, no reply is sent.
            case 24: {
                ChannelBinding localizationBinding = (ChannelBinding) this.payload;
                if (((DelegateBox) localizationBinding.target) != null) {
                    String method = methodCall.method;
                    // Every method name except the string-resource lookup gets notImplemented.
                    if (!method.equals("Localization.getStringResource")) {
                        ((ChannelReply) methodChannelResult).notImplemented();
                        return;
                    }
                    // Arguments are a JSONObject: "key" is required, and "locale" is optional and
                    // passed as null when absent.
                    JSONObject jSONObject = (JSONObject) methodCall.arguments;
                    try {
                        String key = jSONObject.getString("key");
                        String locale = jSONObject.has("locale") ? jSONObject.getString("locale") : null;
                        String value = ((DelegateBox) localizationBinding.target).lookupString(key, locale);
                        ((ChannelReply) methodChannelResult).success(value);
                        return;
                    } catch (JSONException e) {
                        ((ChannelReply) methodChannelResult).error("error", e.getMessage(), null);
                        return;
                    }
                }
                return;
            }
            // Tag 26 handles platform-view calls; with no bound target, no reply is sent.
            case 26: {
                ChannelBinding platformBinding = (ChannelBinding) this.payload;
                io.flutter.plugin.platform.r_2 platformViews = (io.flutter.plugin.platform.r_2) platformBinding.target;
                if (platformViews != null) {
                    String method = methodCall.method;
                    Object arguments = methodCall.arguments;
                    switch (method) {
                        // Create reads id, viewType, direction and optional params bytes; the
                        // error reply carries the full stack trace rather than just the message.
                        case "create": {
                            Map map = (Map) arguments;
                            ByteBuffer params;
                            // Creation parameters are only decoded when the params bytes are
                            // present; otherwise the factory receives null.
                            if (map.containsKey("params")) {
                                params = ByteBuffer.wrap((byte[]) map.get("params"));
                            } else {
                                params = null;
                            }
                            try {
                                int id = (Integer) map.get("id");
                                String viewType = (String) map.get("viewType");
                                int direction = (Integer) map.get("direction");
                                io.flutter.plugin.platform.s_2 viewsHost = (io.flutter.plugin.platform.s_2) platformViews.Y;
                                io.flutter.plugin.platform.k_2 factory = (io.flutter.plugin.platform.k_2) ((HashMap) viewsHost.X.Y).get(viewType);
                                // An unregistered view type fails before any view is made.
                                if (factory == null) {
                                    throw new IllegalStateException("Trying to create a platform view of unregistered type: " + viewType);
                                }
                                Object creationArgs = params != null ? factory.a.b(params) : null;
                                io.flutter.plugin.platform.j_2 platformView = factory.a(viewsHost.Z, id, creationArgs);
                                View view = platformView.getView();
                                // A view whose getView returns null is rejected before its layout
                                // direction is set or it is stored.
                                if (view == null) {
                                    throw new IllegalStateException("PlatformView#getView() returned null, but an Android view reference was expected.");
                                }
                                view.setLayoutDirection(direction);
                                // The view is stored under its id before success is sent, so later
                                // calls can find it by that id.
                                viewsHost.h0.put(id, platformView);
                                ((ChannelReply) methodChannelResult).success(null);
                            } catch (IllegalStateException e) {
                                ((ChannelReply) methodChannelResult).error("error", Log.getStackTraceString(e), null);
                            }
                            return;
                        }
                        case "clearFocus": {
                            int id = (Integer) arguments;
                            try {
                                platformViews.l(id);
                                ((ChannelReply) methodChannelResult).success(null);
                            } catch (IllegalStateException e) {
                                ((ChannelReply) methodChannelResult).error("error", Log.getStackTraceString(e), null);
                            }
                            return;
                        }
                        // Touch arguments arrive as a positional list of at least 16 items.
                        case "touch": {
                            List touchArgs = (List) arguments;
                            // Items 9 and 10 arrive as Double and are narrowed to float, and item
                            // 15 may be any Number read as a long; the rest are read in list
                            // order.
                            TouchEvent touchEvent = new TouchEvent(
                                    (Integer) touchArgs.get(0),
                                    (Number) touchArgs.get(1),
                                    (Number) touchArgs.get(2),
                                    (Integer) touchArgs.get(3),
                                    (Integer) touchArgs.get(4),
                                    touchArgs.get(5),
                                    touchArgs.get(6),
                                    (Integer) touchArgs.get(7),
                                    (Integer) touchArgs.get(8),
                                    ((Double) touchArgs.get(9)).floatValue(),
                                    ((Double) touchArgs.get(10)).floatValue(),
                                    (Integer) touchArgs.get(11),
                                    (Integer) touchArgs.get(12),
                                    (Integer) touchArgs.get(13),
                                    (Integer) touchArgs.get(14),
                                    ((Number) touchArgs.get(15)).longValue());
                            try {
                                platformViews.h(touchEvent);
                                ((ChannelReply) methodChannelResult).success(null);
                            } catch (IllegalStateException e) {
                                ((ChannelReply) methodChannelResult).error("error", Log.getStackTraceString(e), null);
                            }
                            return;
                        }
                        case "setDirection": {
                            Map map = (Map) arguments;
                            int id = (Integer) map.get("id");
                            int direction = (Integer) map.get("direction");
                            try {
                                platformViews.e(id, direction);
                                ((ChannelReply) methodChannelResult).success(null);
                            } catch (IllegalStateException e) {
                                ((ChannelReply) methodChannelResult).error("error", Log.getStackTraceString(e), null);
                            }
                            return;
                        }
                        // Answers false when the host has no FlutterJNI instance instead of
                        // failing.
                        case "isSurfaceControlEnabled": {
                            FlutterJNI flutterJNI = ((io.flutter.plugin.platform.s_2) platformViews.Y).d0;
                            ((ChannelReply) methodChannelResult).success(flutterJNI != null ? Boolean.valueOf(flutterJNI.IsSurfaceControlEnabled()) : Boolean.FALSE);
                            return;
                        }
                        case "dispose": {
                            int id = (Integer) ((Map) arguments).get("id");
                            try {
                                platformViews.s(id);
                                ((ChannelReply) methodChannelResult).success(null);
                            } catch (IllegalStateException e) {
                                ((ChannelReply) methodChannelResult).error("error", Log.getStackTraceString(e), null);
                            }
                            return;
                        }
                        default:
                            ((ChannelReply) methodChannelResult).notImplemented();
                            return;
                    }
                }
                return;
            }
            // Any other tag is the scribe role; with no handler, no reply is sent.
            default: {
                io.flutter.plugin.editing.g_2 scribeHandler = (io.flutter.plugin.editing.g_2) ((ScribeChannel) this.payload).handler;
                if (scribeHandler != null) {
                    try {
                        switch (methodCall.method) {
                            case "Scribe.startStylusHandwriting":
                                // Starting stylus handwriting needs API 33; on lower levels an
                                // error reply is sent and the handler is not called.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    scribeHandler.c();
                                    ((ChannelReply) methodChannelResult).success(null);
                                    return;
                                } else {
                                    ((ChannelReply) methodChannelResult).error("error", "Requires API level 33 or higher.", null);
                                    return;
                                }
                            case "Scribe.isFeatureAvailable":
                                ((ChannelReply) methodChannelResult).success(scribeHandler.a());
                                return;
                            // The availability check needs API 34, and the feature check has no
                            // level gate. Errors here reply with the exception message only.
                            case "Scribe.isStylusHandwritingAvailable":
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                    ((ChannelReply) methodChannelResult).success(scribeHandler.b());
                                    return;
                                } else {
                                    ((ChannelReply) methodChannelResult).error("error", "Requires API level 34 or higher.", null);
                                    return;
                                }
                            default:
                                ((ChannelReply) methodChannelResult).notImplemented();
                                return;
                        }
                    } catch (IllegalStateException e) {
                        ((ChannelReply) methodChannelResult).error("error", e.getMessage(), null);
                        return;
                    }
                }
                return;
            }
        }
    }
    /**
     * Looks up the entry by key with a null second argument; lookup exceptions reach the caller
     * unchanged.
     */
    @Override
    public Object lookupKeyValue(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException {
        ProviderLookup lookup = (ProviderLookup) payload;

        return lookup.lookup(algorithm, null);
    }

    /**
     * Returns the first quirk whose class is exactly clazz, in list order, or null when none
     * matches; subclasses don't count.
     */
    public DeviceQuirk findByClass(Class clazz) {
        Iterator it = ((ArrayList) payload).iterator();  // 直接 payload 為 List
        while (it.hasNext()) {
            DeviceQuirk item = (DeviceQuirk) it.next();
            if (item.getClass() == clazz) {
                return item;
            }
        }
        return null;
    }
    /**
     * Returns a new list holding every quirk assignable to clazz, in list order; it is empty when
     * none match.
     */
    public ArrayList findAllByClass(Class clazz) {
        ArrayList filtered = new ArrayList();
        Iterator it = ((ArrayList) payload).iterator();  // 直接 payload 為 List
        while (it.hasNext()) {
            DeviceQuirk item = (DeviceQuirk) it.next();
            if (clazz.isAssignableFrom(item.getClass())) {
                filtered.add(item);
            }
        }
        return filtered;
    }


}
