package aead;

/** AES-EAX style parameters: key, IV and tag sizes in bytes, and the prefix variant. */
public class VariantAeadParameters {
    public final int keySize, ivSize, tagSize;
    public final PrefixVariant variant;

    public VariantAeadParameters(int keySize, int ivSize, int tagSize, PrefixVariant variant) {
        this.keySize = keySize;
        this.ivSize = ivSize;
        this.tagSize = tagSize;
        this.variant = variant;
    }
}
