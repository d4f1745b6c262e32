/*
 * Pairs a caller-supplied size with a FrozenList copy of the items; the size is not derived from
 * the list.
 */
package unnamed;

import java.util.List;

public final class IndexedListHolder {
   public final int size;
   public final FrozenList items;

   public IndexedListHolder(int itemKeysSize, List items) {
      this.size = itemKeysSize;
      this.items = FrozenList.copyOf(items);
   }
}
