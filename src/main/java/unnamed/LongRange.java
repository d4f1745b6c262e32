/*
 * Inclusive range of longs with step 1, with bounds read through e and h; any range whose start is
 * above its end is empty.
 */
package unnamed;

public final class LongRange extends n62 {

    public static final LongRange EMPTY = new LongRange(1L, 0L);

    public static final LongRange.Companion COMPANION2 = new LongRange.Companion(null);

    public LongRange(long start, long endInclusive) {
        super(start, endInclusive, 1L);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof LongRange) {
            // All empty ranges are equal whatever their bounds, so 1..0 equals 5..2; non-empty
            // ranges must match on both bounds.
            if (!this.isEmpty() || !((LongRange) other).isEmpty()) {
                LongRange range = (LongRange) other;
                if (this.e() != range.e() || this.h() != range.h()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Empty ranges share the hash -1 to stay consistent with equals. Other ranges mix both
        // bounds, folding each long's high half into its low half.
        return isEmpty() ? -1 : (int) (31 * (e() ^ e() >>> 32) + (h() ^ h() >>> 32));
    }

    public boolean isEmpty() {
        return this.e() > this.h();
    }

    @Override
    public String toString() {
        // Bounds are shown even for empty ranges, so EMPTY prints as 1..0.
        return this.e() + ".." + this.h();
    }

    public boolean contains(long value) {
        return this.e() <= value && value <= this.h();
    }

    public static final class Companion {
        public Companion(vl0 marker) {
            this();
        }

        public Companion() {

        }
    }
}
