/*
 * Robolectric tests that send method calls into channel handlers built by ChannelHandler or
 * ValueWrapper from a selector number and a binding or messenger. The call helper wraps a method
 * name and arguments in a Call, passes a recording Reply and returns the first thing replied.
 * Tests cover messenger routing, JSON on the system channel, a StandardCodec round trip, and the
 * platform-view, localization, scribe and text-input handlers, changing the binding between calls
 * to see how each reacts.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.platform.dispatch.ChannelHandler;
import app.plugin.ValueWrapper;
import app.wrapper.ObjectHolder;
import channels.Call;
import channels.JsonCallCodec;
import channels.JsonCodec;
import channels.StandardCodec;
import delegates.DelegateBox;
import io.flutter.plugin.editing.j_2;
import io.flutter.plugin.editing.k_2;
import io.flutter.plugin.editing.l_2;
import io.flutter.plugin.platform.r_2;
import io.flutter.plugin.platform.s_2;
import support.ChannelBinding;
import systemchannels.ChannelReply;

@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Records the one reply a handler sends. */
    static class Reply implements ChannelReply {
        /**
         * Every reply form is appended here; error keeps only its message behind an "error:"
         * prefix, so error("x", "no stylus", null) records "error:no stylus" and tests can match
         * with startsWith.
         */
        final List<Object> got = new ArrayList<>();

        public void success(Object result) {
            got.add(result);
        }

        public void error(String code, String message, Object details) {
            got.add("error:" + message);
        }

        public void notImplemented() {
            got.add("notImplemented");
        }
    }

    /**
     * Dispatches to whichever of the two handler types the object is; anything else fails with
     * ClassCastException in the else branch.
     */
    private Object call(Object handler, String method, Object args) {
        Reply reply = new Reply();
        if (handler instanceof ChannelHandler) {
            ((ChannelHandler) handler).onMethodCall(new Call(method, args), reply);
        } else {
            ((ValueWrapper) handler).onMethodCall(new Call(method, args), reply);
        }
        // Returns "none" when the handler never replied, which tests keep apart from a null
        // success value checked with assertNull.
        return reply.got.isEmpty() ? "none" : reply.got.get(0);
    }

    @Test
    public void registeredChannelsAnswerThroughTheMessenger() {
        LocalMessenger messenger = new LocalMessenger();
        // Two handlers with selectors 28 and 5 share one messenger; the deliveries below rely on
        // these registrations.
        new ChannelHandler(messenger, 28);
        new ChannelHandler(messenger, 5);
        // The sensitive-content call is encoded with StandardCodec, and the test expects no reply
        // buffer back.
        ByteBuffer reply = messenger.deliver("flutter/sensitivecontent",
                StandardCodec.INSTANCE.encodeCall(new Call("SensitiveContent.getContentSensitivity", 1)));
        assertNull(reply);
        // Navigation uses the JSON call codec; the decoded reply prints as a one-element array
        // holding null.
        Object navigation = JsonCodec.INSTANCE.decode(messenger.deliver("flutter/navigation",
                JsonCallCodec.INSTANCE.encodeCall(new Call("popRoute", null))));
        assertEquals("[null]", navigation.toString());
    }

    @Test
    public void systemChannelHolderSendsJson() {
        LocalMessenger messenger = new LocalMessenger();
        ChannelHandler system = new ChannelHandler(messenger, 29);
        Map<String, Object> message = new HashMap<>();
        message.put("type", "memoryPressure");
        ((ObjectHolder) system.payload).putValue(message, null);
        // Passing the map to the payload's putValue is expected to send it as JSON on
        // flutter/system; a single key keeps the JSON text free of key-order differences.
        assertEquals("{\"type\":\"memoryPressure\"}", JsonCodec.INSTANCE.decode(messenger.sent.get("flutter/system")).toString());
    }

    @Test
    public void standardCodecRoundTripsNestedValues() {
        Map<Object, Object> map = new HashMap<>();
        // The list mixes an int, a long above 2147483647, a double, a non-ASCII string, null and a
        // boolean; map equality after the round trip needs each element back with the same type,
        // since Integer 1 never equals Long 1.
        map.put("list", Arrays.asList(1, 5000000000L, 2.5, "é", null, true));
        map.put("long", new String(new char[300]).replace('\0', 'x'));
        Object back = StandardCodec.INSTANCE.decode(StandardCodec.INSTANCE.encode(map));
        assertEquals(map, back);
        assertEquals(Arrays.asList("code", "message", null),
                StandardCodec.INSTANCE.decodeEnvelope(StandardCodec.INSTANCE.encodeError("code", "message", null)));
    }

    @Test
    public void platformViewsAreCreatedTouchedAndDisposed() {
        s_2 host = new s_2(context);
        View made = new View(context);
        // The factory registered under "map" records its decoded arguments as the view's tag and
        // returns a lambda handing back that same view, so the test can inspect what creation
        // passed in.
        host.X.Y.put("map", new io.flutter.plugin.platform.k_2(StandardCodec.INSTANCE::decode) {
            public io.flutter.plugin.platform.j_2 a(Context c, int id, Object args) {
                made.setTag(args);
                return () -> made;
            }
        });
        ChannelBinding binding = new ChannelBinding();
        binding.target = new r_2(host);
        ChannelHandler views = new ChannelHandler(26, binding);
        Map<String, Object> create = new HashMap<>();
        create.put("id", 7);
        create.put("viewType", "nope");
        create.put("direction", View.LAYOUT_DIRECTION_RTL);
        // A viewType with no registered factory is expected to reply with an error naming the
        // type.
        assertTrue(call(views, "create", create).toString().contains("unregistered type: nope"));
        create.put("viewType", "map");
        byte[] params = new byte[StandardCodec.INSTANCE.encode("p").remaining()];
        StandardCodec.INSTANCE.encode("p").get(params);
        create.put("params", params);
        assertNull(call(views, "create", create));
        // The factory received "p" decoded from the params bytes, and the view took the RTL
        // direction from the create map.
        assertEquals("p", made.getTag());
        assertEquals(View.LAYOUT_DIRECTION_RTL, made.getRawLayoutDirection());
        // The sixteen entries line up with TouchEvent's constructor: view 7, down time 1, event
        // time 2, action 0, one pointer, null pointer data, zero states, precisions 1.0, zero ids
        // and flags, and motion event id 9L, read back below.
        List<Object> touch = new ArrayList<>(Arrays.asList(7, 1, 2, 0, 1, null, null, 0, 0, 1.0, 1.0, 0, 0, 0, 0, 9L));
        assertNull(call(views, "touch", touch));
        assertEquals(9L, ((r_2) binding.target).lastTouch.motionEventId);
        assertEquals(Boolean.FALSE, call(views, "isSurfaceControlEnabled", null));
        Map<String, Object> dispose = new HashMap<>();
        dispose.put("id", 7);
        assertNull(call(views, "dispose", dispose));
        assertTrue(call(views, "clearFocus", 7).toString().startsWith("error:"));
        assertEquals("notImplemented", call(views, "resize", null));
        // With the binding's target cleared, dispose is expected to send no reply at all.
        binding.target = null;
        assertEquals("none", call(views, "dispose", dispose));
    }

    @Test
    public void localizationLooksUpStringsAndRejectsOtherMethods() throws Exception {
        ChannelBinding binding = new ChannelBinding();
        DelegateBox box = new DelegateBox();
        box.delegate = context;
        binding.target = box;
        ChannelHandler localization = new ChannelHandler(24, binding);
        // An unknown key in a well-formed request replies null, while a request lacking the key
        // replies with an error.
        assertNull(call(localization, "Localization.getStringResource", new JSONObject().put("key", "missing").put("locale", "fr")));
        assertTrue(call(localization, "Localization.getStringResource", new JSONObject()).toString().startsWith("error:"));
        assertEquals("notImplemented", call(localization, "Localization.other", null));
    }

    @Test
    public void scribeAnswersFromItsHandler() {
        scribe.ScribeChannel channel = new scribe.ScribeChannel();
        ChannelHandler scribe = new ChannelHandler(30, channel);
        assertEquals("none", call(scribe, "Scribe.isFeatureAvailable", null));
        boolean[] started = new boolean[1];
        // Each override gives a distinct result: a returns true, b throws so its message reaches
        // the reply as an error, c sets the started flag; the calls below come after this
        // assignment.
        channel.handler = new io.flutter.plugin.editing.g_2() {
            public boolean a() {
                return true;
            }

            public boolean b() {
                throw new IllegalStateException("no stylus");
            }

            public void c() {
                started[0] = true;
            }
        };
        assertEquals(true, call(scribe, "Scribe.isFeatureAvailable", null));
        assertEquals("error:no stylus", call(scribe, "Scribe.isStylusHandwritingAvailable", null));
        assertNull(call(scribe, "Scribe.startStylusHandwriting", null));
        assertTrue(started[0]);
    }

    @Test
    public void textInputRoutesCallsToThePlugin() throws Exception {
        FrameLayout view = new FrameLayout(context);
        List<l_2> cleared = new ArrayList<>();
        l_2 plugin = new l_2(view, cleared::add);
        ChannelBinding binding = new ChannelBinding();
        ValueWrapper textInput = new ValueWrapper(0, binding);
        assertEquals("none", call(textInput, "TextInput.show", null));
        binding.textInputPlugin = new j_2(plugin);
        JSONObject config = new JSONObject().put("inputType", new JSONObject().put("name", "TextInputType.none"));
        assertNull(call(textInput, "TextInput.setClient", new JSONArray().put(3).put(config)));
        assertEquals(k_2.FRAMEWORK_CLIENT, plugin.e.type);
        assertNull(call(textInput, "TextInput.show", null));
        assertTrue(call(textInput, "TextInput.setClient", new JSONArray().put(3).put(new JSONObject()
                .put("inputType", new JSONObject().put("name", "TextInputType.bogus")))).toString().startsWith("error:"));
        assertTrue(call(textInput, "TextInput.setEditableSizeAndTransform", new JSONObject().put("width", 1).put("height", 1)
                .put("transform", new JSONArray().put(1))).toString().startsWith("error:"));
        // Selection 1 to 2 over "hi" with composing range -1 to -1 is accepted, and the text
        // reaches the plugin's editing state.
        assertNull(call(textInput, "TextInput.setEditingState", new JSONObject().put("text", "hi").put("selectionBase", 1)
                .put("selectionExtent", 2).put("composingBase", -1).put("composingExtent", -1)));
        assertEquals("hi", plugin.editingState.text);
        assertNull(call(textInput, "TextInput.setPlatformViewClient", new JSONObject().put("platformViewId", 4).put("usesVirtualDisplay", true)));
        // Clearing while a platform-view client (id 4) is set does not invoke the cleared
        // callback; clearing after a fresh setClient calls it once and returns the plugin to
        // NO_TARGET.
        assertNull(call(textInput, "TextInput.clearClient", null));
        assertTrue(cleared.isEmpty());
        assertNull(call(textInput, "TextInput.setClient", new JSONArray().put(3).put(config)));
        assertNull(call(textInput, "TextInput.clearClient", null));
        assertEquals(1, cleared.size());
        assertEquals(k_2.NO_TARGET, plugin.e.type);
        assertNull(plugin.f);
        assertEquals("notImplemented", call(textInput, "TextInput.unknown", null));
    }
}
