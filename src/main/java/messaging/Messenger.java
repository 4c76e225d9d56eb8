package messaging;

import java.nio.ByteBuffer;

import handlers.HandlerAdapter;
import tasks.HandlerQueue;

/** Sends binary messages on named channels and routes incoming ones to the registered handler. */
public interface Messenger {
    void send(String channel, ByteBuffer message, ReplyAdapter reply);

    void setHandler(String channel, HandlerAdapter handler);

    void setHandlerOnQueue(String channel, HandlerAdapter handler, HandlerQueue queue);
}
