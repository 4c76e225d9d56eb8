/*
 * Builds one glyph-table entry by hand and checks the index made from a typeface and that table:
 * it exposes the entry's code point as chars and a tree keyed by the sequence, and rejects an
 * empty sequence.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.graphics.Typeface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.wrapper.ObjectHolder;
import emoji.GlyphTree;
import metadata.GlyphTable;

@RunWith(RobolectricTestRunner.class)
public class GlyphIndexTest {
    /** Metadata with one entry: code point U+1F600 and the sequence given. */
    private static GlyphTable metadata(int... sequence) {
        // Sequence ints start at offset 60, four bytes each, so at most five fit in 80 bytes; a
        // sixth would throw IndexOutOfBoundsException.
        ByteBuffer b = ByteBuffer.allocate(80).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort(0, (short) 8).putShort(2, (short) 8).putShort(6, (short) 4);
        b.putInt(8, 8).putInt(12, 4).putInt(16, 1).putInt(20, 24);
        short[] entryFields = {18, 12, 4, 0, 0, 0, 0, 0, 8};
        for (int i = 0; i < entryFields.length; i++) {
            b.putShort(24 + 2 * i, entryFields[i]);
        }
        b.putInt(44, 20).putInt(48, 0x1F600).putInt(52, 4).putInt(56, sequence.length);
        for (int i = 0; i < sequence.length; i++) {
            b.putInt(60 + 4 * i, sequence[i]);
        }
        return new GlyphTable(b, 8);
    }

    @Test
    public void entriesAreIndexedByTheirSequence() {
        ObjectHolder index = new ObjectHolder(Typeface.DEFAULT, metadata(0x1F600, 0x1F601));
        // U+1F600 lies above U+FFFF, so toChars gives a surrogate pair of two chars.
        assertArrayEquals(Character.toChars(0x1F600), (char[]) index.getSecondary());
        GlyphTree tree = (GlyphTree) index.getTertiary();
        assertNotNull(tree.children.get(0x1F600).children.get(0x1F601).entry);
        // With no arguments the sequence length written is 0, which the index must reject.
        assertThrows(IllegalArgumentException.class, () -> new ObjectHolder(Typeface.DEFAULT, metadata()));
    }
}
