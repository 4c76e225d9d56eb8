package aead;

/** AES-GCM style parameters: key, IV and tag sizes in bytes, and the prefix variant. */
public class AeadParameters {
    public final int keySize, ivSize, tagSize;
    public final PrefixVariant variant;

    public AeadParameters(int keySize, int ivSize, int tagSize, PrefixVariant variant) {
        this.keySize = keySize;
        this.ivSize = ivSize;
        this.tagSize = tagSize;
        this.variant = variant;
    }
}
