/*
 * A stepped range of long values whose iterator walks first, first+step and so on through last.
 * The constructor rejects a zero step and Long.MIN_VALUE. It stores last as the final element the
 * steps actually reach, computed by getProgressionLastElement.
 */
package unnamed;

public abstract class LongProgression implements Iterable, KMappedMarker {
   public static final LongProgression.Companion Companion = new LongProgression.Companion((DefaultConstructorMarker)null);
   public final long first;
   public final long last;
   public final long step;

   public LongProgression(long start, long endInclusive, long step) {
      if (step == 0L) {
         throw new IllegalArgumentException("Step must be non-zero.");
      } else if (step == Long.MIN_VALUE) {
         throw new IllegalArgumentException("Step must be greater than Long.MIN_VALUE to avoid overflow on negation.");
      } else {
         this.first = start;
         // For example, start 1, end 10 and step 4 visit 1, 5, 9, so last is stored as 9.
         this.last = ProgressionUtilKt.getProgressionLastElement(start, endInclusive, step);
         this.step = step;
      }
   }

   public final long getFirst() {
      return this.first;
   }

   public final long getLast() {
      return this.last;
   }

   @Override
   public LongIterator iterator() {
      return new LongProgressionIterator(this.first, this.last, this.step);
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
