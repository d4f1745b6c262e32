/*
 * Caches Format instances per pattern, time zone and locale, leaving subclasses to build a missing
 * one in createFormat; getFormat turns the arguments into a CacheKey and creates a format only on
 * a miss.
 */
package unnamed;

import java.text.Format;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public abstract class FormatCache {

    public static final ConcurrentMap SHARED_CACHE = new ConcurrentHashMap(7);
    public final ConcurrentMap cache = new ConcurrentHashMap(7);

    /** Cache key built from several parts; the hash code is computed once. */
    public static class CacheKey {

        public final Object[] keys;
        public int hash;

        public CacheKey(Object... objArr) {
            this.keys = objArr;
        }

        @Override
        public boolean equals(Object obj) {
            return Arrays.equals(this.keys, ((CacheKey) obj).keys);
        }

        @Override
        public int hashCode() {
            // A hash of 0 means not yet computed, so a key whose hash really is 0 is recomputed on
            // every call; null parts are skipped, and parts a, b, c give (a*7 + b)*7 + c.
            if (this.hash == 0) {
                int i = 0;
                for (Object obj : this.keys) {
                    if (obj != null) {
                        i = (i * 7) + obj.hashCode();
                    }
                }
                this.hash = i;
            }
            return this.hash;
        }
    }

    public abstract Format createFormat(String str, TimeZone timeZone, Locale locale);

    public Format getFormat(String str, TimeZone timeZone, Locale locale) {
        if (str != null) {
            // Null zone or locale is replaced by the default before the key is built, so null and
            // the explicit default share one entry.
            if (timeZone == null) {
                timeZone = TimeZone.getDefault();
            }
            if (locale == null) {
                locale = Locale.getDefault();
            }
            CacheKey cacheKey = new CacheKey(str, timeZone, locale);
            Format format = (Format) this.cache.get(cacheKey);
            if (format == null) {
                format = createFormat(str, timeZone, locale);
                // Two threads may build a format for the same key at once; putIfAbsent keeps the
                // first and the other caller returns that one, so both get the same instance.
                Format format2 = (Format) this.cache.putIfAbsent(cacheKey, format);
                if (format2 != null) {
                    return format2;
                }
            }
            return format;
        }
        throw new NullPointerException("pattern must not be null");
    }
}
