/*
 * Map lookup that tolerates bad keys, plus equality by entry set.
 */
package unnamed;

import java.util.Map;

public abstract class MapUtils {
    public static Object getOrNull(Map map, Object key) {
        // A null map throws NullPointerException here, outside the try, so only errors caused by
        // the key become null.
        map.getClass();
        try {
            return map.get(key);
        } catch (ClassCastException unused) {
            return null;
        } catch (NullPointerException unused2) {
            return null;
        }
    }

    public static boolean mapsEqual(Map a, Object b) {
        if (a == b) {
            return true;
        }
        if (!(b instanceof Map)) {
            return false;
        }
        Map other = (Map) b;
        // Two maps are equal when their entry sets match, whatever their concrete map types.
        return a.entrySet().equals(other.entrySet());
    }
}
