/*
 * Robolectric tests that drive ChannelHandler and ObjectHolder through their public calls and
 * check what can be observed from outside: thrown exceptions and their messages, Logcat lines,
 * recorded event bundles, stored preferences and built key parameters. Each test builds its own
 * instance from either a selector integer or a particular constructor shape, so the same class
 * name reaches different behaviour. Tests that schedule work on the measurement worker submit an
 * empty task to that executor and wait on it before asserting. InitRegistry is reached through its
 * static get(), so its callback list outlives a single test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.text.method.QwertyKeyListener;
import android.text.method.TextKeyListener;
import android.util.Log;
import android.widget.EditText;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import aead.CtrHmacParameters;
import aead.PrefixVariant;
import analytics.AnalyticsFlags;
import analytics.AnalyticsService;
import analytics.PreferencesHost;
import app.platform.dispatch.ChannelHandler;
import app.wrapper.ObjectHolder;
import measurement.EventRecorder;
import measurement.LoggingComponent;
import measurement.MeasurementReporter;
import measurement.MeasurementService;
import registry.InitRegistry;
import secrets.SecretData;
import securestorage.StorageBackend;
import securestorage.StorageCallback;
import serialization.KeyRecordParser;
import support.InitCallback;
import textwatch.WrappingKeyListener;

/**
 * Robolectric supplies working Bundle, Log, EditText and SharedPreferences classes, so these tests
 * run on the JVM without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void heatmapSettingsKeepTheirBounds() {
        // With the constructor argument 19, the payload is one that the last assertion can cast to
        // HeatmapSettings.
        ChannelHandler heatmap = new ChannelHandler(19);
        heatmap.a(50);
        // Each bound is probed from both sides: a value that must pass, then one outside the range
        // that must raise IllegalArgumentException, so 9 lies below the lower bound and 50 does
        // not.
        assertThrows(IllegalArgumentException.class, () -> heatmap.a(9));
        heatmap.t(1.0);
        assertThrows(IllegalArgumentException.class, () -> heatmap.t(-0.1));
        assertThrows(IllegalArgumentException.class, () -> heatmap.e(new ArrayList()));
        assertEquals(-0.1, ((heatmap.HeatmapSettings) heatmap.payload).opacity, 0);
    }

    @Test
    public void measurementLogPicksTheChannelByLevelAndArgs() {
        MeasurementService service = new MeasurementService(context);
        ChannelHandler logging = new ChannelHandler(0, new LoggingComponent(service));
        // ShadowLog keeps lines logged earlier in the process, so it is cleared here to leave only
        // the three lines below under the tag FA.
        ShadowLog.clear();
        logging.dispatchEvent(2, "bad", Arrays.asList("a", "b", "c"), false, false);
        logging.dispatchEvent(5, "odd", Arrays.asList(), true, true);
        logging.dispatchEvent(1, "seen", Arrays.asList(7), false, true);
        // The expected list fixes the mapping: level 2 with three args gives ERROR "bad: a, b, c",
        // level 5 with no args gives WARN "odd" with no colon, and level 1 with one arg gives
        // DEBUG "seen: 7", so args are joined with ", " after a colon only when the list is
        // non-empty.
        assertEquals(Arrays.asList(Log.ERROR + " bad: a, b, c", Log.WARN + " odd", Log.DEBUG + " seen: 7"),
                ShadowLog.getLogsForTag("FA").stream().map(l -> l.type + " " + l.msg).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void appEventsAreRecordedOrScheduled() throws Exception {
        MeasurementService service = new MeasurementService(context);
        ChannelHandler recorder = new ChannelHandler(11, new EventRecorder(service));
        // An empty origin does not record the named event; the first stored bundle is named "_err"
        // in its place.
        recorder.logAppEvent("", "ignored", new Bundle());
        assertEquals("_err", service.events.get(0).getString("name"));
        // A null bundle with a real origin must throw IllegalStateException and record nothing,
        // which the final size check of 2 confirms.
        assertThrows(IllegalStateException.class, () -> recorder.logAppEvent("app", "x", null));
        ChannelHandler reporter = new ChannelHandler(12, new MeasurementReporter(service));
        reporter.logAppEvent("app", "open", new Bundle());
        // The reporter hands the event to the worker; waiting up to 5 s on an empty task submitted
        // after it lets the event land before events is read.
        service.worker.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        assertEquals("app", service.events.get(1).getString("origin"));
        assertEquals(2, service.events.size());
    }

    @Test
    public void eventParamsAreStoredOnTheWorkerAndExpire() throws Exception {
        MeasurementService service = new MeasurementService(context);
        ChannelHandler params = new ChannelHandler(13, service);
        // Called straight from the test thread with origin "pkg", the call must fail; the call
        // that succeeds below differs by running on the worker executor and passing an empty
        // origin.
        assertThrows(IllegalStateException.class, () -> params.recordEventUri("pkg", new Bundle()));
        assertFalse(params.hasStoredTimestamp());
        Bundle granted = new Bundle();
        granted.putString("a", "1");
        service.worker.executor.submit(() -> params.recordEventUri("", granted)).get(5, TimeUnit.SECONDS);
        // Worked example: a bundle holding a="1" and an empty origin is stored as "auto?a=1".
        assertEquals("auto?a=1", service.state.eventParams.get());
        assertFalse(params.isSessionExpired());
        // Backdating the stored time by 31 minutes makes the params count as expired, while a
        // value stored just now is not expired.
        service.state.eventParamsTime.set(System.currentTimeMillis() - 31 * 60 * 1000L);
        assertTrue(params.isSessionExpired());
    }

    @Test
    public void keyListenersAreWrappedOnceAndWatchersToggle() {
        EditText editText = new EditText(context);
        // The handler is given a supplier of the EditText rather than the view itself.
        ChannelHandler text = new ChannelHandler(() -> editText);
        KeyListener qwerty = QwertyKeyListener.getInstance(false, TextKeyListener.Capitalize.NONE);
        KeyListener wrapped = text.wrapKeyListener(qwerty);
        assertTrue(wrapped instanceof WrappingKeyListener);
        // Wrapping an already wrapped listener returns the same object, so repeated calls never
        // nest wrappers.
        assertSame(wrapped, text.wrapKeyListener(wrapped));
        DigitsKeyListener digits = DigitsKeyListener.getInstance("0123");
        // A DigitsKeyListener comes back unchanged, so only some listener types get wrapped.
        assertSame(digits, text.wrapKeyListener(digits));
        // The watcher is reached through the payload's DelegateBox and its TextHelper delegate, so
        // the casts depend on the supplier constructor choosing that payload.
        textwatch.EnabledTextWatcher watcher = ((text.TextHelper) ((delegates.DelegateBox) text.payload).delegate).watcher;
        InitCallback callback = () -> { };
        watcher.initCallback = callback;
        // The callback is registered on the watcher and in the shared InitRegistry, so the test
        // can check that activation removes it from the registry.
        InitRegistry.get().callbacks.add(callback);
        text.setActive(true);
        assertTrue(watcher.enabled);
        assertFalse(InitRegistry.get().callbacks.contains(callback));
    }

    @Test
    public void aeadBuildersCheckSlotsInOrder() throws Exception {
        ObjectHolder builder = new ObjectHolder(22, false);
        builder.setKeySize(16);
        // With only the key size set, the IV slot is reported missing before anything else.
        assertEquals("IV size is not set", assertThrows(GeneralSecurityException.class, builder::buildParameters).getMessage());
        assertEquals("Variant is not set", assertThrows(GeneralSecurityException.class, builder::buildVariantParameters).getMessage());
        // IV size 8 and key size 20 are both rejected with GeneralSecurityException, and 16 was
        // accepted above.
        assertThrows(GeneralSecurityException.class, () -> builder.setIvSize(8));
        assertThrows(GeneralSecurityException.class, () -> builder.setKeySize(20));
        builder.setDefaultIvSize();
        builder.setDefaultTagSize();
        builder.setQuaternary(PrefixVariant.NO_PREFIX);
        // After the default setters and NO_PREFIX, the built parameters carry an IV size of 12.
        assertEquals(12, builder.buildParameters().ivSize);
    }

    @Test
    public void hmacParametersLimitTagSizeByHash() throws Exception {
        ObjectHolder builder = new ObjectHolder(32, 33, mac.HashAlgorithm.SHA256, mac.HmacVariant.TINK, 0);
        // SHA256 yields 32 bytes, so a tag size of 33 is rejected with a message naming the
        // 32-byte limit.
        assertTrue(assertThrows(GeneralSecurityException.class, builder::buildHashParameters).getMessage().contains("at most 32"));
        // Lowering the tag size to 16 is enough for the same builder to succeed and keep SHA256.
        builder.setSecondary(16);
        assertEquals(mac.HashAlgorithm.SHA256, builder.buildHashParameters().hash);
    }

    @Test
    public void ctrHmacKeysNeedMatchingMaterialAndId() throws Exception {
        CtrHmacParameters params = new CtrHmacParameters(16, 32, PrefixVariant.ID_PREFIX);
        // Both secrets are 32 bytes while the parameters ask for a 16-byte AES key; the id is 5.
        ObjectHolder builder = new ObjectHolder(params, new SecretData(new byte[32]), new SecretData(new byte[32]), 5, 0);
        assertEquals("AES key size mismatch", assertThrows(GeneralSecurityException.class, builder::buildKey).getMessage());
        builder.setSecondary(new SecretData(new byte[16]));
        // With ID_PREFIX the prefix is a leading byte 1 followed by the id 5 as four big-endian
        // bytes: [1, 0, 0, 0, 5].
        assertEquals(Arrays.asList(1, 0, 0, 0, 5), toList(builder.buildKey().outputPrefix.data));
        builder.setQuaternary(null);
        // Clearing the id makes building fail, since this variant needs an id for its prefix.
        assertThrows(GeneralSecurityException.class, builder::buildKey);
    }

    /**
     * Widens each signed byte to Integer so the list can be compared with Arrays.asList; bytes
     * above 127 would show as negative values.
     */
    private static java.util.List<Integer> toList(byte[] bytes) {
        java.util.List<Integer> list = new ArrayList<>();
        for (byte b : bytes) {
            list.add((int) b);
        }
        return list;
    }

    @Test
    public void parserRegistryRejectsAConflictingParser() throws Exception {
        ObjectHolder registry = new ObjectHolder(2);
        KeyRecordParser parser = new KeyRecordParser("type.aes");
        registry.registerParser(parser);
        // Registering the same instance again is accepted; only a different parser object with the
        // same type string is rejected.
        registry.registerParser(parser);
        assertThrows(GeneralSecurityException.class, () -> registry.registerParser(new KeyRecordParser("type.aes")));
    }

    @Test
    public void bundlesPersistAsJson() {
        SharedPreferences prefs = context.getSharedPreferences("bundles", 0);
        AnalyticsService service = new AnalyticsService();
        // The store writes to and reads from the preference key "params"; new holders on the same
        // prefs read what an earlier one wrote.
        ObjectHolder store = new ObjectHolder(new PreferencesHost(prefs, service), "params");
        Bundle bundle = new Bundle();
        bundle.putLong("n", 5L);
        bundle.putIntArray("ia", new int[] {1, 2});
        bundle.putInt("skipped", 1);
        store.writeBundle(bundle);
        assertEquals(5L, new ObjectHolder(new PreferencesHost(prefs, service), "params").readBundle().getLong("n"));
        // Without the array flag, the int array is left out of the stored JSON while the long
        // round-trips.
        assertFalse(prefs.getString("params", "").contains("ia"));
        // Enabling ARRAY_VALUES_IN_BUNDLES and writing again makes the int array survive a read
        // through a fresh holder.
        service.config.enabledFlags.add(AnalyticsFlags.ARRAY_VALUES_IN_BUNDLES);
        store.writeBundle(bundle);
        Bundle back = new ObjectHolder(new PreferencesHost(prefs, service), "params").readBundle();
        assertTrue(Arrays.equals(new int[] {1, 2}, back.getIntArray("ia")));
        // Each read builds a new Bundle, so callers never share one instance.
        assertNotSame(store.readBundle(), store.readBundle());
        prefs.edit().putString("params", "not json").commit();
        // Stored text that is not JSON reads back as an empty Bundle rather than an exception.
        assertTrue(new ObjectHolder(new PreferencesHost(prefs, service), "params").readBundle().isEmpty());
    }

    @Test
    public void failedMigrationResetsOrReportsToTheCallback() {
        SharedPreferences legacy = context.getSharedPreferences("legacy", 0);
        legacy.edit().putString("k", "v").commit();
        // A one-element array lets the anonymous callback hand the exception back out to the test.
        Exception[] reported = new Exception[1];
        StorageCallback downstream = new StorageCallback() {
            public void onSuccess(Object result) {
            }

            public void onError(Exception e) {
                reported[0] = e;
            }
        };
        StorageBackend backend = new StorageBackend();
        new ObjectHolder(backend, legacy, downstream, "AES").onError(new Exception("boom"));
        // With resetOnError off, the error is passed to the downstream callback, and its message
        // names the scheme "(AES)".
        assertTrue(reported[0].getMessage().contains("(AES)"));
        backend.options.resetOnError = true;
        new ObjectHolder(backend, legacy, downstream, "AES").onError(new Exception("boom"));
        assertFalse(legacy.contains("k"));
        // With resetOnError on, the legacy prefs are cleared and flagged as migrated, and the key
        // "k" is gone.
        assertTrue(legacy.getBoolean("ENCRYPTED_PREFERENCES_MIGRATED", false));
    }
}
