/*
 * Immutable pair of a time in microseconds and a position, compared by value. ZERO is a shared
 * instance for the start.
 */
package unnamed;

public final class SeekPoint
{
    public static final SeekPoint ZERO = new SeekPoint(0L, 0L);
    public final long position;
    public final long timeUs;

    /**
     * Takes the time first and the position second, the reverse of the field order, so callers
     * passing arguments by position must follow this signature.
     */
    public SeekPoint(final long timeUs, final long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if (SeekPoint.class == obj.getClass()) {
                final SeekPoint seekPoint = (SeekPoint)obj;
                if (this.timeUs != seekPoint.timeUs || this.position != seekPoint.position) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Both longs are cast to int, so points that differ only in their high 32 bits hash alike
        // while still comparing unequal.
        return (int)this.timeUs * 31 + (int)this.position;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("[timeUs=");
        sb.append(this.timeUs);
        sb.append(", position=");
        sb.append(this.position);
        sb.append("]");
        return sb.toString();
    }
}
