package metadata;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A table in flat binary metadata: at position lies the signed distance back to its field table,
 * which starts with its own size and lists each field's offset from position, 0 for absent.
 */
public class GlyphTable {
    public final ByteBuffer buffer;
    public final int position;

    public GlyphTable(ByteBuffer buffer, int position) {
        this.buffer = buffer.order(ByteOrder.LITTLE_ENDIAN);
        this.position = position;
    }

    public int offset(int field) {
        int fields = position - buffer.getInt(position);
        return field < buffer.getShort(fields) ? buffer.getShort(fields + field) : 0;
    }
}
