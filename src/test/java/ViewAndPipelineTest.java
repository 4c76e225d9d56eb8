/*
 * Robolectric tests for an inflated bubble view, spannable labels, the capture pipeline that
 * ObjectHolder builds from a CaptureConfig, one-time clearing of restored preferences, cached
 * permission checks and cursor lookup. The pipeline tests push frames by drawing on the Surfaces
 * the pipeline exposes and idling the main looper, then inspect the frames that the ImageHandler
 * received. The low-memory test edits the global DeviceQuirks list and empties it in finally.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.LocaleSpan;
import android.text.style.URLSpan;
import android.util.Size;
import android.view.Surface;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.platform.dispatch.ChannelHandler;
import app.plugin.ValueWrapper;
import app.wrapper.ObjectHolder;
import camera.CameraResource;
import camera.CaptureConfig;
import camera.ImageInputOptions;
import camera.UseCaseOptions;
import image.ImageFrame;
import nodes.CaptureStage;
import pipeline.CaptureInput;
import pipeline.ImageHandler;
import reader.TaggedImageReader;

@RunWith(RobolectricTestRunner.class)
public class ViewAndPipelineTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void bubbleInflatesWithPaddedBackground() {
        ObjectHolder bubble = new ObjectHolder(context);
        TextView text = (TextView) bubble.getQuaternary();
        assertNotNull(text);
        // The left padding comes from the background applied to the bubble, so a value above zero
        // shows it was set.
        assertTrue(((android.view.View) bubble.getSecondary()).getPaddingLeft() > 0);
    }

    @Test
    public void spannableCarriesLocaleAndUrlSpans() {
        ObjectHolder label = new ObjectHolder("hello", Arrays.asList(new io.flutter.view.k_2(0, 2, "fr")), "en", "https://x", 20);
        SpannableString text = label.toSpannable();
        // getSpans over 0..5 covers all of "hello", so these counts include every LocaleSpan and
        // URLSpan on the text.
        assertEquals(2, text.getSpans(0, 5, LocaleSpan.class).length);
        assertEquals(1, text.getSpans(0, 5, URLSpan.class).length);
        // A null text gives a null result, not an empty spannable.
        assertEquals(null, new ObjectHolder(null, null, null, null, 20).toSpannable());
    }

    @Test
    public void capturePipelineNeedsAnUnpackerAndBuildsReaders() {
        CaptureConfig config = new CaptureConfig();
        config.options.put(ImageInputOptions.INPUT_FORMAT, 256);
        Size size = new Size(64, 48);
        // The pipeline cannot be built until the config carries a CAPTURE_UNPACKER; the message
        // prefix is what the test pins.
        assertTrue(assertThrows(IllegalStateException.class, () -> new ObjectHolder(config, size, org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics(), false))
                .getMessage().startsWith("Implementation is missing option unpacker"));
        config.options.put(UseCaseOptions.CAPTURE_UNPACKER, (capture.OptionUnpacker) (c, r) -> { });
        // OUTPUT_MODE 1 gives the input a second surface and the two output formats 32 and 256.
        config.options.put(ImageInputOptions.OUTPUT_MODE, 1);
        ObjectHolder pipeline = new ObjectHolder(config, size, org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics(), false);
        CaptureInput input = (CaptureInput) pipeline.getQuaternary();
        assertEquals(Arrays.asList(32, 256), input.outputFormats);
        CaptureStage stage = (CaptureStage) pipeline.getSecondary();
        // The handler is found through the primary reader's source and its first registered
        // callback.
        ImageHandler handler = (ImageHandler) ((TaggedImageReader) ((CameraResource) stage.primaryReader).source).callbackRegistry.get(0);
        draw(input.surface.surface, 1);
        Object mainImage = handler.last;
        draw(input.secondarySurface.surface, 1);
        // One frame on each surface yields two distinct ImageFrames, so both surfaces feed the
        // same handler.
        assertTrue(mainImage instanceof ImageFrame && handler.last instanceof ImageFrame && handler.last != mainImage);
        // Five more frames succeed only if each image is closed before the next (see draw), and
        // the width matches the configured 64.
        draw(input.surface.surface, 5);
        assertEquals(64, ((ImageFrame) handler.last).getWidth());
        pipeline.closeSurfaces();
        ShadowLooper.idleMainLooper();
        // closeSurfaces completes the termination futures only after the main looper runs the
        // queued work.
        assertTrue(input.surface.terminationFuture.isDone() && input.secondarySurface.terminationFuture.isDone());
    }

    @Test
    public void plainReaderPipelineClosesEachImage() {
        CaptureConfig config = new CaptureConfig();
        config.options.put(ImageInputOptions.INPUT_FORMAT, 256);
        config.options.put(UseCaseOptions.CAPTURE_UNPACKER, (capture.OptionUnpacker) (c, r) -> { });
        ObjectHolder pipeline = new ObjectHolder(config, new Size(64, 48), org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics(), true);
        // This test has no assertion: it passes if six frames go through the plain reader with no
        // failure.
        draw(((CaptureInput) pipeline.getQuaternary()).surface.surface, 6);
    }

    @Test
    public void lowMemoryDevicesProcessSerially() {
        CaptureConfig config = new CaptureConfig();
        config.options.put(UseCaseOptions.CAPTURE_UNPACKER, (capture.OptionUnpacker) (c, r) -> { });
        config.options.put(ImageInputOptions.INPUT_FORMAT, 256);
        // The cast exposes DeviceQuirks.ALL's list so the test can add a quirk in place.
        List<Object> deviceQuirks = (List<Object>) quirks.DeviceQuirks.ALL.value;
        deviceQuirks.add(new androidx.camera.core.internal.compat.quirk.LowMemoryQuirk());
        try {
            ObjectHolder pipeline = new ObjectHolder(config, new Size(64, 48), org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics(), true);
            assertTrue(((nodes.ProcessingStage) pipeline.getTertiary()).executor instanceof executors.SerialExecutor);
        } finally {
            // The whole list is cleared, not only the added quirk, so later tests start with no
            // quirks.
            deviceQuirks.clear();
        }
    }

    /** Draws frames on the surface, letting the main looper deliver each before the next; a reader that keeps its images fails on the fifth. */
    private static void draw(Surface surface, int frames) {
        // Each frame is locked, painted, posted and then delivered by idling the looper before the
        // next is drawn.
        for (int i = 0; i < frames; i++) {
            Canvas canvas = surface.lockCanvas(null);
            canvas.drawColor(Color.RED);
            surface.unlockCanvasAndPost(canvas);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void restoredPreferencesAreClearedOnce() {
        android.content.SharedPreferences prefs = context.getSharedPreferences("com.google.android.gms.appid", 0);
        prefs.edit().putString("k", "v").commit();
        new ChannelHandler(context);
        // The first construction clears the restored key.
        assertFalse(prefs.contains("k"));
        prefs.edit().putString("k", "v").commit();
        new ChannelHandler(context);
        // A second construction leaves the rewritten key in place, so the clearing happens only
        // once.
        assertTrue(prefs.contains("k"));
    }

    @Test
    public void permissionsAreCheckedAndCached() {
        ObjectHolder checks = new ObjectHolder(0);
        assertFalse(checks.hasWakeLockPermission(context));
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WAKE_LOCK");
        // The same instance still answers false after the grant, showing that its first answer is
        // cached.
        assertFalse(checks.hasWakeLockPermission(context));
        // A fresh instance checks again and now sees the grant.
        assertTrue(new ObjectHolder(0).hasWakeLockPermission(context));
    }

    @Test
    public void cursorsMapNamesToSystemIcons() {
        int[] shown = new int[1];
        app.platform.dispatch.HostView view = new app.platform.dispatch.HostView(context) {
            @Override
            public void setPointerIcon(android.view.PointerIcon icon) {
                shown[0]++;
            }
        };
        support.ChannelBinding binding = new support.ChannelBinding();
        binding.cursorTarget = view;
        new ValueWrapper(0, binding).showSystemCursor("unknown");
        // The assertion holds whether "unknown" is absent or mapped to 1000.
        assertEquals(1000, (int) support.ChannelBinding.systemCursors.getOrDefault("unknown", 1000));
        // Even for an unknown name, exactly one pointer icon is set on the view.
        assertEquals(1, shown[0]);
    }
}
