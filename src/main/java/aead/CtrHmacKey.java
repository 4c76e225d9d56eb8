/*
 * An AES-CTR plus HMAC key holds its parameters, two secret keys, an output prefix and an optional
 * id, all set once in the constructor.
 */
package aead;

import bytes.ByteSequence;
import secrets.SecretData;

/** An AES-CTR with HMAC key. */
public class CtrHmacKey {
    public final CtrHmacParameters parameters;
    public final SecretData aesKey, hmacKey;
    public final ByteSequence outputPrefix;
    /**
     * Boxed, so it can be null; CtrHmacParameters.hasIdRequirement says when an id is expected.
     */
    public final Integer id;

    public CtrHmacKey(CtrHmacParameters parameters, SecretData aesKey, SecretData hmacKey, ByteSequence outputPrefix, Integer id) {
        this.parameters = parameters;
        this.aesKey = aesKey;
        this.hmacKey = hmacKey;
        this.outputPrefix = outputPrefix;
        this.id = id;
    }
}
