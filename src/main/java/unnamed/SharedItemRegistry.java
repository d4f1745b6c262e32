/*
 * Lazily created, process-wide singleton that holds a set of items and gives callers a read-only
 * view of it.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SharedItemRegistry {

    public static volatile SharedItemRegistry instance;

    /**
     * Uses double-checked locking. The volatile field makes the fully built instance visible to
     * threads that never enter the lock.
     */
    public static SharedItemRegistry getInstance() {
        SharedItemRegistry local = instance;
        if (local == null) {
            synchronized (SharedItemRegistry.class) {
                local = instance;
                if (local == null) {
                    local = new SharedItemRegistry();
                    instance = local;
                }
            }
        }
        return local;
    }

    public final Set items = new HashSet();

    /**
     * Collections.unmodifiableSet returns a live view, so later changes to items show through the
     * returned set.
     */
    public Set getItems() {
        Set itemsToReturn = null;
        synchronized (items) {
            itemsToReturn = Collections.unmodifiableSet(items);
        }
        return itemsToReturn;
    }
}
