import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import handlers.HandlerAdapter;
import messaging.Messenger;
import messaging.ReplyAdapter;
import tasks.HandlerQueue;

/** An in-process messenger: the host side sends to the handlers the library registers. */
public class LocalMessenger implements Messenger {
    public final Map<String, HandlerAdapter> handlers = new HashMap<>();
    public final Map<String, ByteBuffer> sent = new HashMap<>();

    @Override
    public void send(String channel, ByteBuffer message, ReplyAdapter reply) {
        sent.put(channel, message);
    }

    @Override
    public void setHandler(String channel, HandlerAdapter handler) {
        handlers.put(channel, handler);
    }

    @Override
    public void setHandlerOnQueue(String channel, HandlerAdapter handler, HandlerQueue queue) {
        queue.dispatch(() -> handlers.put(channel, handler));
    }

    /** Delivers a message to the channel's handler and returns the reply bytes, or null. */
    public ByteBuffer deliver(String channel, ByteBuffer message) {
        ByteBuffer[] reply = new ByteBuffer[1];
        handlers.get(channel).onMessage(message, bytes -> reply[0] = bytes);
        return reply[0];
    }
}
