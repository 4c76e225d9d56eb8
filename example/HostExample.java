/*
 * Runs two channels in-process under Robolectric. Two ChannelHandler objects are built on a
 * LocalMessenger, and the test then hand-encodes a call for each channel, delivers it and decodes
 * the reply bytes. The sensitive-content channel is spoken in the binary standard format and the
 * navigation channel in JSON. deliver looks up a handler already set on the channel.
 */
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.platform.dispatch.ChannelHandler;
import channels.Call;
import channels.JsonCallCodec;
import channels.JsonCodec;
import channels.StandardCodec;

/** Plays the engine: registers the library's channel handlers and sends them calls. */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void run() {
        LocalMessenger messenger = new LocalMessenger();
        new ChannelHandler(messenger, 28);
        new ChannelHandler(messenger, 0);
        Object sensitive = StandardCodec.INSTANCE.decodeEnvelope(messenger.deliver("flutter/sensitivecontent",
                StandardCodec.INSTANCE.encodeCall(new Call("SensitiveContent.isSupported", null))));
        System.out.println("flutter/sensitivecontent isSupported -> " + sensitive);
        Object navigation = JsonCodec.INSTANCE.decode(messenger.deliver("flutter/navigation",
                JsonCallCodec.INSTANCE.encodeCall(new Call("pushRoute", "/home"))));
        System.out.println("flutter/navigation pushRoute -> " + navigation);
        // A JSON success reply that holds null prints as "[null]". So pushRoute must succeed with
        // no result, while isSupported must return true.
        assertEquals(Arrays.asList(true, "[null]"), Arrays.asList(sensitive, navigation.toString()));
    }
}
