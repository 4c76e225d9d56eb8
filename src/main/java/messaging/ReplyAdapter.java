package messaging;

import java.nio.ByteBuffer;

import app.wrapper.ObjectHolder;
import handlers.HandlerAdapter;

/** Decodes a binary reply with the holder's codec (tertiary) and hands it to the callback. */
public final class ReplyAdapter implements HandlerAdapter.BinaryReply {
    public final int kind;
    public final ObjectHolder holder;
    public final ReplyCallback callback;

    public ReplyAdapter(int kind, ObjectHolder holder, ReplyCallback callback) {
        this.kind = kind;
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void reply(ByteBuffer reply) {
        callback.reply(((Codec) holder.getTertiary()).decode(reply));
    }
}
