package handlers;

import messaging.Codec;
import messaging.MessageHandler;

import java.nio.ByteBuffer;

import app.wrapper.ObjectHolder;

/**
 * Kind 12 decodes an incoming message with the holder's codec (tertiary), passes it to the message
 * handler and encodes the handler's answer into the sender's reply.
 */
public class HandlerAdapter {
    public final int kind;
    public final ObjectHolder holder;
    public final MessageHandler handler;

    public HandlerAdapter(int kind, ObjectHolder holder, MessageHandler handler) {
        this.kind = kind;
        this.holder = holder;
        this.handler = handler;
    }

    public void onMessage(ByteBuffer message, BinaryReply reply) {
        Codec codec = (Codec) holder.getTertiary();
        handler.onMessage(codec.decode(message), value -> {
            if (reply != null) {
                reply.reply(codec.encode(value));
            }
        });
    }

    /** The sender's side of a reply, as bytes. */
    public interface BinaryReply {
        void reply(ByteBuffer reply);
    }
}
