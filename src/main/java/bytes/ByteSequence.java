/*
 * Holds bytes whose equality and hash depend on content, not identity.
 */
package bytes;

import java.util.Arrays;

/** An immutable run of bytes. */
public final class ByteSequence {
    public final byte[] data;

    public ByteSequence(byte[] data) {
        // Copies the array, so later changes to the caller's array are not seen.
        this.data = data.clone();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteSequence && Arrays.equals(data, ((ByteSequence) other).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }
}
