/*
 * Reads the index-th record from a vector of offsets in the holder's table.
 */
package emoji;

import java.nio.ByteBuffer;

import app.wrapper.ObjectHolder;
import metadata.GlyphTable;

/** Entry index of the glyph list (field 6) of the holder's table. */
public class GlyphEntry {
    public final ObjectHolder holder;
    public final int index;

    public GlyphEntry(ObjectHolder holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    public GlyphTable record() {
        GlyphTable table = (GlyphTable) holder.getPrimary();
        ByteBuffer buffer = table.buffer;
        int field = table.offset(6) + table.position;
        // Each int is relative to where it is stored: with field 100 holding 20 and index 2, the
        // vector starts at 120, its first word is skipped and the element sits at 132.
        int element = buffer.getInt(field) + field + 4 + index * 4;
        return new GlyphTable(buffer, buffer.getInt(element) + element);
    }
}
