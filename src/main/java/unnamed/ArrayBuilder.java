/*
 * Growable backing array for a builder: elements are written at index size, and contents is
 * enlarged through Builder.expandedCapacity whenever a write would overflow it. forceCopy makes
 * the next ensureCapacity call replace contents with a copy even when it has room, and either kind
 * of copy clears the flag.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

public abstract class ArrayBuilder extends Builder {
   public Object[] contents;
   public int size;
   public boolean forceCopy;

   public ArrayBuilder(int initialCapacity) {
      this.contents = new Object[initialCapacity];
      this.size = 0;
   }

   public final ArrayBuilder add(Object element) {
      // A null element throws before size changes, so a failed add leaves the builder as it was.
      Objects.requireNonNull(element);
      this.ensureCapacity(this.size + 1);
      this.contents[this.size++] = element;
      return this;
   }

   public final Builder addAll(Iterable elements) {
      if (elements instanceof Collection) {
         Collection collection = (Collection)elements;
         this.ensureCapacity(this.size + collection.size());
         if (collection instanceof ArrayCollection) {
            // ArrayCollection copies its elements into contents starting at size and returns the
            // new end index, which skips the per-element loop; room was reserved just above.
            this.size = ((ArrayCollection)collection).copyIntoArray(this.contents, this.size);
            return this;
         }
      }

      for (Object element : elements) {
         // Other iterables, and collections that are not ArrayCollection, go through addElement
         // one element at a time.
         this.addElement(element);
      }
      return this;
   }

   // Copies the first count elements
   public final void addArray(Object[] elements, int count) {
      // Checks the same elements that are copied below.
      ElementChecks.checkElementsNotNull(elements, count);
      this.ensureCapacity(this.size + count);
      System.arraycopy(elements, 0, this.contents, this.size, count);
      this.size += count;
   }

   public final void ensureCapacity(int minCapacity) {
      if (this.contents.length < minCapacity) {
         this.contents = Arrays.copyOf(this.contents, Builder.expandedCapacity(this.contents.length, minCapacity));
         this.forceCopy = false;
      } else if (this.forceCopy) {
         this.contents = (Object[])this.contents.clone();
         this.forceCopy = false;
      }
   }
}
