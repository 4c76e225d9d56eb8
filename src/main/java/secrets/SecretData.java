/*
 * Holds key material as a byte sequence built from the given array.
 */
package secrets;

import bytes.ByteSequence;

/** Key material. */
public class SecretData {
    public final ByteSequence bytes;

    public SecretData(byte[] bytes) {
        this.bytes = new ByteSequence(bytes);
    }
}
