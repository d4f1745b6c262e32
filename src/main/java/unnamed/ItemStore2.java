/*
 * Contract for a keyed item store: list lookup, presence check, removal and listeners.
 */
package unnamed;

import java.util.List;

public interface ItemStore2 {

    List getItems(String key);

    boolean hasItem(String key);

    void addListener(ItemStoreListener listener);

    boolean removeItem(String key);
}
