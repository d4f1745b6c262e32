/*
 * Creates a cipher object for an algorithm and provider, declaring the lookup failures the caller
 * must handle.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.NoSuchPaddingException;

public interface CipherFactory {

    Object createCipher(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
