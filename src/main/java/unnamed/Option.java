/*
 * Describes a named option whose key string is its identity: equals and hashCode use only the key,
 * so two options with the same key but different values or updaters are equal. update hands the
 * key's bytes, a caller's value and a MessageDigest to the option's KeyUpdater. The memory
 * factories use EMPTY_UPDATER, which adds nothing to the digest.
 */
package unnamed;

import java.security.MessageDigest;

public final class Option {
    public static final KeyUpdater EMPTY_UPDATER = new KeyUpdater() {
        @Override
        public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        }
    };
    /**
     * Filled lazily by getKeyBytes; volatile, so a value stored by one thread is visible to the
     * others.
     */
    public volatile byte[] keyBytes;
    public final String key;
    public final Object value;
    public final KeyUpdater transformation;

    public Option(String key, Object value, KeyUpdater keyUpdater) {
        this.key = ProviderUtil.checkNotEmpty(key);
        this.value = value;
        this.transformation = (KeyUpdater) ProviderUtil.checkNotNull(keyUpdater);
    }

    public static Option disk(String key, Object value, KeyUpdater keyUpdater) {
        return new Option(key, value, keyUpdater);
    }

    public static KeyUpdater emptyUpdater() {
        return EMPTY_UPDATER;
    }

    public static Option memory(String key) {
        return new Option(key, null, emptyUpdater());
    }

    public static Option memory(String key, Object value) {
        return new Option(key, value, emptyUpdater());
    }

    public Object getValue() {
        return this.value;
    }

    public final byte[] getKeyBytes() {
        if (this.keyBytes == null) {
            // Encoded with KeyConstants.CHARSET on first use; concurrent first calls may each
            // encode and store equal arrays.
            this.keyBytes = this.key.getBytes(KeyConstants.CHARSET);
        }
        return this.keyBytes;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Option) {
            return this.key.equals(((Option) obj).key);
        }
        return false;
    }

    public void update(Object value, MessageDigest messageDigest) {
        this.transformation.update(getKeyBytes(), value, messageDigest);
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public String toString() {
        // For the key size this returns Option{key='size'}.
        return "Option{key='" + this.key + "'}";
    }

    public interface KeyUpdater {
        void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
    }
}
