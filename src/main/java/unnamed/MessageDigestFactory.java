/*
 * Creates a MessageDigest for the named algorithm. It uses the given provider, or the installed
 * providers when provider is null. An unknown name throws NoSuchAlgorithmException.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

public final class MessageDigestFactory implements CipherFactory {
    @Override
    public final Object createCipher(String str, Provider provider) throws NoSuchAlgorithmException {
        if (provider == null) {
            return MessageDigest.getInstance(str);
        }
        return MessageDigest.getInstance(str, provider);
    }
}
