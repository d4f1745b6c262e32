package unnamed;

public abstract class ChannelUtils {
    public static final Symbol CLOSED_TOKEN = new Symbol("CLOSED");

    public static final Symbol getClosedToken() {
        return CLOSED_TOKEN;
    }

    // Walks the next links until the list is closed or the tail could be closed.
    public static final Segment findLastSegment(Segment segment) {
        while (true) {
            Object next = Segment.nextOf(segment);
            // A closed list can gain no more segments, so the current one is the tail.
            if (next == getClosedToken()) {
                return segment;
            }
            Segment segment2 = (Segment) next;
            if (segment2 == null) {
                // The tail is marked closed and returned. If a concurrent append filled the null
                // next first, the mark fails and the link is read again.
                if (!segment.markAsClosed()) {
                    continue;
                } else {
                    return segment;
                }
            } else {
                segment = segment2;
            }
        }
    }

    // Finds the first live segment with an id not below the requested one, appending new segments as needed.
    public static final Object findSegmentAt(ItemHolder segment, long id, Function2Type createSegment) {
        Object oSegment;
        while (true) {
            ItemHolder segment2 = segment;
            if (segment2.id >= id && !segment2.isRemoved()) {
                return SegmentsKt.identity(segment);
            }
            Object next = Segment.nextOf(segment2);
            if (next == getClosedToken()) {
                return SegmentsKt.identity(CLOSED_TOKEN);
            }
            ItemHolder segment3 = (ItemHolder) ((Segment) next);
            if (segment3 == null) {
                // The new segment's id is the predecessor's plus one, e.g. 7 gives 8.
                oSegment = (ItemHolder) createSegment.invoke(Long.valueOf(segment2.id + 1), segment);
                // Only the thread whose compare-and-set installs its segment moves on. A loser
                // retries and reads the winner's link. If the predecessor was removed meanwhile,
                // remove() runs again now that it has a successor.
                if (segment2.compareAndSetNext((ItemHolder) oSegment)) {
                    if (segment2.isRemoved()) {
                        segment2.remove();
                    }
                } else {
                    continue;
                }
            } else {
                oSegment = segment3;
            }
            segment = (ItemHolder) oSegment;
        }
    }
}
