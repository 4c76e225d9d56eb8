package serialization;

import java.nio.ByteBuffer;

import bytes.ByteSequence;

/** Output prefixes: none, or a start byte (1, or 0 for legacy keys) then the key ID in big-endian order. */
public final class OutputPrefixes {
    public static final ByteSequence EMPTY = new ByteSequence(new byte[0]);

    private OutputPrefixes() {
    }

    public static ByteSequence idPrefix(Integer id) {
        return new ByteSequence(ByteBuffer.allocate(5).put((byte) 1).putInt(id).array());
    }

    public static ByteSequence legacyIdPrefix(Integer id) {
        return new ByteSequence(ByteBuffer.allocate(5).put((byte) 0).putInt(id).array());
    }
}
