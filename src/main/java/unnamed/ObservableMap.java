/*
 * Extends ii3 with a HashMap index from each key to its c entry, which serves lookups, contains
 * and getEntry. When the key already exists, y returns the existing entry's q and leaves it
 * unchanged; otherwise it stores the entry built by u and returns null. z removes the key from
 * both the superclass and the index.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ObservableMap extends ii3 {

    public final HashMap map = new HashMap();

    public ObservableMap() {
        super();
    }

    public Map.Entry getEntry(Object key) {
        return this.contains(key) ? ((c) this.map.get(key)).s : null;
    }

    public boolean contains(Object key) {
        return this.map.containsKey(key);
    }

    @Override
    public c h(Object key) {
        return (c) this.map.get(key);
    }

    @Override
    public Object y(Object key, Object value) {
        c v = this.h(key);
        if (v != null) {
            return v.q;
        } else {
            this.map.put(key, this.u(key, value));
            return null;
        }
    }

    @Override
    public Object z(Object key) {
        Object removed = super.z(key);
        this.map.remove(key);
        return removed;
    }
}
