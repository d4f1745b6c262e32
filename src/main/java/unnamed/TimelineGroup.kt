package unnamed

import java.util.Calendar

// The old-timeline (type 12) and date (type 13) grids group media by day into TimelineItems.

typealias TimelineGroup = TimelineItem

typealias DateGroup = TimelineItem

fun TimelineItem.isEmpty(): Boolean = media.isEmpty()

/**
 * The group takes its date from its first item.
 */
fun TimelineItem.add(item: MediaItem4) {
    if (media.isEmpty()) timestamp = item.date
    addPhoto(item)
}

/**
 * Dates may be in seconds (MediaStore) or milliseconds (files); both are compared as days.
 */
fun TimelineItem.isSameDay(item: MediaItem4): Boolean {
    val first = Calendar.getInstance().apply { timeInMillis = toMillis(timestamp) }
    val other = Calendar.getInstance().apply { timeInMillis = toMillis(item.date) }
    return first[Calendar.YEAR] == other[Calendar.YEAR] && first[Calendar.DAY_OF_YEAR] == other[Calendar.DAY_OF_YEAR]
}

private fun toMillis(date: Long): Long = if (date < 100000000000L) date * 1000 else date
