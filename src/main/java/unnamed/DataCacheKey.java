/*
 * Combines a source key and a signature key into one cache key. b feeds both into the digest,
 * source first, so swapping them changes the digest; equals and hashCode use the same two parts,
 * hashing as sourceHash * 31 + signatureHash.
 */
package unnamed;

import java.security.MessageDigest;

public final class DataCacheKey implements d12 {
    public final d12 signature;
    public final d12 sourceKey;

    public DataCacheKey(d12 d12, d12 d122) {
        this.sourceKey = d12;
        this.signature = d122;
    }

    @Override
    public void b(MessageDigest messageDigest) {
        this.sourceKey.b(messageDigest);
        this.signature.b(messageDigest);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DataCacheKey)) {
            return false;
        }
        DataCacheKey dataCacheKey = (DataCacheKey) obj;
        if (!this.sourceKey.equals(dataCacheKey.sourceKey) || !this.signature.equals(dataCacheKey.signature)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return (this.sourceKey.hashCode() * 31) + this.signature.hashCode();
    }

    @Override
    public String toString() {
        return "DataCacheKey{sourceKey=" + this.sourceKey + ", signature=" + this.signature + '}';
    }
}
