/*
 * Robolectric tests for more holder roles: scope chains that assign and resolve names, store-state
 * merge rules, quirk lists searched by class, list item geometry, camera zoom crop regions, and
 * small helpers for consent parsing, key joining, message formatting and value equality.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.util.Size;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.internal.measurement.e1_2;
import com.google.android.gms.internal.measurement.g_2;
import com.google.android.gms.internal.measurement.m_2;
import com.google.android.gms.internal.measurement.n_2;
import com.google.android.gms.internal.measurement.o_2;
import com.google.android.gms.internal.measurement.r_2;
import com.google.android.gms.internal.measurement.y3_2;

import app.platform.dispatch.ChannelHandler;
import app.plugin.ValueWrapper;
import app.wrapper.ObjectHolder;
import datastore.DataState;
import datastore.FinalState;
import datastore.ReadFailureState;
import datastore.UninitializedState;
import errors.UnmatchedStateException;
import layout.ItemLayoutParams;
import layout.ListLayoutManager;

@RunWith(RobolectricTestRunner.class)
public class HolderRolesTest {
    @Test
    public void scopesAssignThroughAncestorsAndResolveUpTheChain() {
        // The program holder exposes a child scope through getSecondary and a root scope through
        // getTertiary.
        ObjectHolder program = new ObjectHolder(4);
        ObjectHolder child = (ObjectHolder) program.getSecondary();
        ObjectHolder root = (ObjectHolder) program.getTertiary();
        g_2 five = new g_2(5.0);
        // A key starting with runtime. assigned on the child is expected to land on the root,
        // while a plain key stays on the child.
        child.assign("runtime.counter", five);
        assertSame(five, root.resolve("runtime.counter"));
        child.assign("local", five);
        assertTrue(!root.hasKey("local") && child.hasKey("local"));
        assertSame(five, program.evaluateAll(child, new y3_2(new o_2("local"))));
        assertSame(n_2.a, program.evaluateAll(child));
        assertSame(e1_2.a, program.evaluateAll(child, new y3_2(new m_2("require", new r_2("internal.platform")))));
        // An undefined name fails with IllegalArgumentException whose message is the name followed
        // by "is not defined".
        assertEquals("nope is not defined", assertThrows(IllegalArgumentException.class, () -> program.evaluateAll(child, new y3_2(new m_2("nope")))).getMessage());
    }

    @Test
    public void storeStateUpdatesFollowTheMergeRules() {
        ValueWrapper cell = new ValueWrapper(0);
        // Traced: data with 1 is stored, data with 0 is then ignored, data with 2 replaces it;
        // data also replaces a read failure, but nothing replaces a final state.
        DataState first = new DataState("a", 1);
        cell.updateState(first);
        cell.updateState(new DataState("old", 0));
        assertSame(first, cell.readState());
        DataState newer = new DataState("b", 2);
        cell.updateState(newer);
        assertSame(newer, cell.readState());
        ValueWrapper failed = new ValueWrapper(0);
        failed.updateState(new ReadFailureState(new Exception(), 0));
        failed.updateState(first);
        assertSame(first, failed.readState());
        ValueWrapper closed = new ValueWrapper(0);
        FinalState end = new FinalState(null, 0);
        closed.updateState(end);
        closed.updateState(first);
        assertSame(end, closed.readState());
        // A cell over a StateCell holding null reads null, and updating it throws
        // UnmatchedStateException.
        ValueWrapper empty = new ValueWrapper(0, new flow.StateCell(null));
        assertNull(empty.readState());
        assertThrows(UnmatchedStateException.class, () -> empty.updateState(first));
        assertSame(UninitializedState.INSTANCE, new ValueWrapper(3).readState());
    }

    @Test
    public void quirkListsAreSearchedByClass() {
        // The list holds a LowMemoryQuirk and an anonymous subclass of IncorrectJpegMetadataQuirk,
        // so exact-class and instanceof lookups give different answers.
        ChannelHandler quirks = new ChannelHandler(Arrays.asList(new androidx.camera.core.internal.compat.quirk.LowMemoryQuirk(),
                new androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk() { }));
        assertTrue(ChannelHandler.describeTypes(quirks).startsWith("LowMemoryQuirk | "));
        // hasInstanceOf and findAllByClass are expected to count the subclass, while findByClass
        // returns null for it and so does not match subclasses.
        assertTrue(quirks.hasInstanceOf(androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk.class));
        assertNull(quirks.findByClass(androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk.class));
        assertEquals(1, quirks.findAllByClass(androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk.class).size());
        // countGroups(5, 2) is expected to be 2, not rounded up to 3.
        assertEquals(2, ChannelHandler.countGroups(5, 2));
    }

    @Test
    public void listGeometryAddsInsetsAndMargins() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // End padding 16 on a 1080-wide parent gives the expected offset from end, 1080 - 16 =
        // 1064.
        parent.setPaddingRelative(0, 0, 16, 0);
        View child = new View(parent.getContext());
        ItemLayoutParams params = new ItemLayoutParams(10, 10);
        params.decorInsets.set(0, 4, 0, 4);
        params.topMargin = 8;
        params.bottomMargin = 8;
        ListLayoutManager manager = new ListLayoutManager(parent);
        parent.layout(0, 0, 1080, 1920);
        parent.addView(child);
        child.setLayoutParams(params);
        // The child spans 50 to 100; bottom offset is 100 + 4 inset + 8 margin = 112, and top
        // offset is 50 - 4 - 8 = 38.
        child.layout(0, 50, 10, 100);
        ChannelHandler bounds = new ChannelHandler(6, manager);
        assertEquals(112, bounds.getViewBottomOffset(child));
        assertEquals(38, bounds.getViewTopOffset(child));
        assertEquals(1064, bounds.getOffsetFromEnd());
        assertSame(child, bounds.getViewAt(bounds.getCount() - 1));
    }

    @Test
    public void zoomCentresTheCropAndFailsThePendingCompleter() throws Exception {
        android.hardware.camera2.CameraCharacteristics characteristics =
                org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics();
        // The sensor active array is set to 4000 by 3000, the base for every crop region below.
        org.robolectric.shadow.api.Shadow.<org.robolectric.shadows.ShadowCameraCharacteristics>extract(characteristics)
                .set(android.hardware.camera2.CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        ObjectHolder zoom = new ObjectHolder(new compat.CharacteristicsCompat(characteristics));
        assertEquals(1.0f, zoom.getMaxZoom(), 0);
        futures.CompletionHandle first = new futures.CompletionHandle();
        // Zoom 2 halves each side to 2000 by 1500 and centres it: left (4000 - 2000) / 2 = 1000,
        // top (3000 - 1500) / 2 = 750, giving 1000, 750, 3000, 2250.
        zoom.applyZoom(2.0f, first);
        assertEquals(new Rect(1000, 750, 3000, 2250), zoom.getCropRegion());
        // A second zoom while the first is still pending is expected to fail the first handle,
        // whose get throws ExecutionException caused by CameraOperationException.
        zoom.applyZoom(4.0f, new futures.CompletionHandle());
        assertTrue(assertThrows(java.util.concurrent.ExecutionException.class, first::get).getCause() instanceof errors.CameraOperationException);
        zoom.reset();
        assertEquals(new Rect(0, 0, 4000, 3000), zoom.getCropRegion());
    }

    @Test
    public void consentAndImageWrappingAndMessages() {
        // A one-character "2" maps to GRANTED, while the two-character "22" falls back to
        // UNINITIALIZED.
        assertEquals(measurement.ConsentStatus.GRANTED, ((ChannelHandler) ChannelHandler.forSingleChar("2")).payload);
        assertEquals(measurement.ConsentStatus.UNINITIALIZED, ChannelHandler.forSingleChar("22").payload);
        assertNull(ChannelHandler.wrapImage(null));
        assertEquals("a|T|b|*", ChannelHandler.joinKeyPair("a", "b"));
        // The format string stays unsubstituted, with the prefix before " : " and the argument in
        // brackets after it.
        assertEquals("p : bad %d [x]", ValueWrapper.formatMessage("p", "bad %d", "x"));
        assertEquals(new ValueWrapper(new Size(1, 2), new Rect(), 90), new ValueWrapper(new Size(1, 2), new Rect(), 90));
    }
}
