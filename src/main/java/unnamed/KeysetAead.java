/*
 * Decrypts by trying the keys of a keyset. An input longer than five bytes is first split into a
 * five-byte prefix and the remaining ciphertext, and the entries obtained from primitives with
 * that prefix are tried on the remainder. After that, the entries obtained with the raw prefix are
 * tried on the whole input. Failures from individual keys are swallowed, and the call throws only
 * when every candidate fails. The constructor chooses the encrypt and decrypt operation objects
 * once.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;

/**
 * Implementation of the {@link AeadCipher} interface for a keyset.
 */
public final class KeysetAead implements AeadCipher {
    public final qma primitives;
    public final CryptoOperation encryptOperation;
    public final CryptoOperation decryptOperation;

    /**
     * Both operations come from the client registry's client when keysetHandle.f() is true;
     * otherwise both fields hold mua.a.
     */
    public KeysetAead(qma keysetHandle, KeysetConfig ___deleted__nothing_used_in_here__do_not_use) {

      this.primitives = keysetHandle;
        CryptoOperation encrypt;
        CryptoOperation decrypt;
        if (keysetHandle.f()) {
            iza client = ClientRegistry.getInstance().getClient();
            rza monitoringKeysetInfo = mua.a(keysetHandle);
            encrypt = client.a(monitoringKeysetInfo, "aead", "encrypt");
            decrypt = client.a(monitoringKeysetInfo, "aead", "decrypt");
        } else {
            encrypt = mua.a;
            decrypt = encrypt;
        }
      encryptOperation = encrypt;
      decryptOperation = decrypt;
    }

    @Override
    public final byte[] decrypt(byte[] keyMaterial, byte[] prefix) throws GeneralSecurityException {
        // Inputs of five bytes or fewer skip the prefixed pass and go straight to the raw-prefix
        // entries.
        int keyMaterialLength = (int) keyMaterial.length;
        // The first 5 bytes select the keys to try.
        if (keyMaterialLength > 5) {
            final byte[] keyMaterialPrefix = Arrays.copyOf(keyMaterial, 5);
            final byte[] ciphertextNoPrefix =
                    Arrays.copyOfRange(
                            keyMaterial, 5, keyMaterialLength);
            // Entries are tried in list order. The first one whose decrypt of the remainder does
            // not throw wins, and a failing key simply moves the loop on to the next entry.
            for (KeysetEntry entry : (List<KeysetEntry>) this.primitives.e(keyMaterialPrefix)) {
                try {
                    byte[] output = ((AeadCipher) entry.getPrimitive()).decrypt(ciphertextNoPrefix, prefix);
                    entry.getKeyId();
                    int ciphertextLength = ciphertextNoPrefix.length;
                    return output;
                } catch (GeneralSecurityException e) {
                    // ignore the exception
                }
            }
        }
        // Try all keys without a prefix on the whole input.
        for (KeysetEntry entry : (List<KeysetEntry>) this.primitives.e(KeyPrefixes.RAW_PREFIX)) {
            try {
                // Raw entries receive the whole input, first five bytes included, because no
                // prefix was stripped.
                byte[] output = ((AeadCipher) entry.getPrimitive()).decrypt(keyMaterial, prefix);
                entry.getKeyId();
                return output;
            } catch (GeneralSecurityException e) {
                // ignore the exception
            }
        }
        // nothing works.
        throw new GeneralSecurityException("decryption failed");
    }
}
