/*
 * Defines a contract for looking up span sizes and items by view type, setting keyed integer
 * values, and registering items.
 */
package unnamed;

import java.util.List;

public interface ItemStore {
    public int getSpanSize(int viewType);

    public List<Item> getItemsAt(int viewType);

    public void setValue(String key, int value);

    public void register(Item item);
}
