package emoji;

import android.util.SparseArray;

import java.nio.ByteBuffer;

import metadata.GlyphTable;

/** Glyph entries by their code point sequences (field 16 of each entry), one level per code point. */
public class GlyphTree {
    public final SparseArray<GlyphTree> children;
    public GlyphEntry entry;

    public GlyphTree(int capacity) {
        children = new SparseArray<>(capacity);
    }

    /** Stores the entry under its code points from start through end. */
    public void add(GlyphEntry glyph, int start, int end) {
        GlyphTable record = glyph.record();
        ByteBuffer buffer = record.buffer;
        int field = record.offset(16) + record.position;
        int vector = buffer.getInt(field) + field + 4;
        GlyphTree node = this;
        for (int i = start; i <= end; i++) {
            int codepoint = buffer.getInt(vector + i * 4);
            GlyphTree child = node.children.get(codepoint);
            if (child == null) {
                child = new GlyphTree(1);
                node.children.put(codepoint, child);
            }
            node = child;
        }
        node.entry = glyph;
    }
}
