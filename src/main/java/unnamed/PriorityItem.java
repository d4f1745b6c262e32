/*
 * Pairs an entry with an integer priority. The shared comparator sorts by the entry's rank field,
 * not by this priority.
 */
package unnamed;

import java.util.Comparator;

public final class PriorityItem {
    public final PriorityEntry item;
    public final int priority;

    /**
     * tag only selects this constructor and is not stored.
     */
    public PriorityItem(PriorityEntry item, int priority, ConstructorTag tag) {
        this.item = item;
        this.priority = priority;
    }

    public static int getPriority(PriorityItem priorityItem) {
        return priorityItem.priority;
    }

    public static PriorityEntry getItem(PriorityItem priorityItem) {
        return priorityItem.item;
    }

    // Orders by the wrapped entry's rank.
    public static final Comparator comparator = (Comparator<PriorityItem>) (o1, o2) -> Integer.compare(o1.item.rank, o2.item.rank);

    public static Comparator getComparator() {
        return comparator;
    }
}
