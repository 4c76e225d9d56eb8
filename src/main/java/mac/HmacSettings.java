package mac;

/** HMAC parameters: key and tag sizes in bytes, variant and hash. */
public class HmacSettings {
    public final int keySize, tagSize;
    public final HmacVariant variant;
    public final HashAlgorithm hash;

    public HmacSettings(int keySize, int tagSize, HmacVariant variant, HashAlgorithm hash) {
        this.keySize = keySize;
        this.tagSize = tagSize;
        this.variant = variant;
        this.hash = hash;
    }
}
