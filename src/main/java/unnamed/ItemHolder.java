/*
 * Holds a list that can be set from a copy or taken once; taking hands back the current list and
 * resets it to empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemHolder {
   public List items = Collections.emptyList();

   public final List takeItems() {
      List previous = this.items;
      this.items = Collections.emptyList();
      return previous;
   }

   public final void setItems(List items) {
      // Copying means later changes to the caller's list don't show here.
      this.items = new ArrayList(items);
   }
}
