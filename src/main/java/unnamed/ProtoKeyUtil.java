/*
 * Converts cryptographic keys to and from serialized key-data protos through the global
 * KeySerializers registry.
 */
package unnamed;

import java.io.IOException;
import java.security.GeneralSecurityException;

public abstract class ProtoKeyUtil {
    /**
     * A parse failure surfaces as GeneralSecurityException. When the registry has no parser for
     * the serialization, the key is wrapped as a LegacyKey instead of being rejected.
     */
    public static CryptoKey parseKey(byte[] serialized) throws GeneralSecurityException {
        KeyDataProto keyData;
        try {
            keyData = KeyDataProto.parseFrom(serialized, DefaultLevel.instance());
        } catch (IOException e) {
            throw new GeneralSecurityException("Failed to parse proto", e);
        }

        KeySerializers registry = KeySerializers.globalInstance();
        KeySerialization serialization = KeySerialization.create(keyData);
        return !registry.hasParser(serialization) ? new LegacyKey(serialization) : registry.parse(serialization);
    }

    public static byte[] serializeKey(CryptoKey key) throws GeneralSecurityException {
        // The cast requires that the registry returns a KeySerialization for this key.
        return ((KeySerialization) KeySerializers.globalInstance().serialize(key, KeySerialization.class)).getProto().toByteArray();
    }
}
