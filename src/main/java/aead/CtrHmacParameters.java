package aead;

/** AES-CTR with HMAC parameters: key sizes in bytes and the prefix variant. */
public class CtrHmacParameters {
    public final int aesKeySize, hmacKeySize;
    public final PrefixVariant variant;

    public CtrHmacParameters(int aesKeySize, int hmacKeySize, PrefixVariant variant) {
        this.aesKeySize = aesKeySize;
        this.hmacKeySize = hmacKeySize;
        this.variant = variant;
    }

    /** Keys need an ID unless their output has no prefix. */
    public boolean hasIdRequirement() {
        return variant != PrefixVariant.NO_PREFIX;
    }
}
