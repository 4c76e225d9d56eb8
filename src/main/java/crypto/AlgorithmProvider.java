package crypto;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

/** Looks up an algorithm implementation by name. */
public interface AlgorithmProvider {
    Object lookupKeyValue(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
