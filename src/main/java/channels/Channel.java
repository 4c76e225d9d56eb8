/*
 * Links a channel name on a messenger to a call handler. Incoming bytes are decoded by the
 * channel's codec, and the handler's answer is encoded by the same codec and passed back through
 * the binary reply. Registration happens at setHandler time.
 */
package channels;

import java.nio.ByteBuffer;

import handlers.HandlerAdapter;
import messaging.Messenger;
import systemchannels.ChannelReply;
import tasks.HandlerQueue;

/** A named method channel: decodes incoming calls for its handler and encodes the handler's reply. */
public final class Channel {
    public final Messenger messenger;
    public final String name;
    public final MethodCodec codec;
    public final HandlerQueue queue;

    public Channel(Messenger messenger, String name, MethodCodec codec, HandlerQueue queue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.queue = queue;
    }

    public void setHandler(CallHandler callHandler) {
        // A null handler passes a null adapter to the messenger.
        HandlerAdapter adapter = callHandler == null ? null : new HandlerAdapter(0, null, null) {
            @Override
            public void onMessage(ByteBuffer message, BinaryReply reply) {
                // Decode errors throw out of onMessage before the handler runs, so no reply is
                // sent.
                callHandler.onMethodCall(codec.decodeCall(message), new ChannelReply() {
                    @Override
                    public void success(Object result) {
                        reply.reply(codec.encodeSuccess(result));
                    }

                    @Override
                    public void error(String code, String errorMessage, Object details) {
                        reply.reply(codec.encodeError(code, errorMessage, details));
                    }

                    @Override
                    public void notImplemented() {
                        // notImplemented sends a null buffer, not an envelope.
                        reply.reply(null);
                    }
                });
            }
        };
        // With a queue, registration goes through setHandlerOnQueue; otherwise it happens
        // directly.
        if (queue != null) {
            messenger.setHandlerOnQueue(name, adapter, queue);
        } else {
            messenger.setHandler(name, adapter);
        }
    }
}
