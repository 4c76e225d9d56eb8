/* Stand-in for the Flutter engine's platform view factory (host code, not served by any registry). */
package io.flutter.plugin.platform;

import android.content.Context;

import java.nio.ByteBuffer;

public abstract class k_2 {
    public final ArgsCodec a;

    protected k_2(ArgsCodec codec) {
        a = codec;
    }

    public abstract j_2 a(Context context, int id, Object args);

    /** Decodes creation arguments. */
    public interface ArgsCodec {
        Object b(ByteBuffer message);
    }
}
