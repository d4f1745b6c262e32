package unnamed

import java.util.Calendar

// Kotlin forms of DateUtils.

/** Seconds (below 10^11) to milliseconds; milliseconds stay as they are. */
fun Long.toMillis(): Long = DateUtils.toMillis(this)

fun formatSize(size: Long): String = DateUtils.formatSize(size)

/** Midnight, local time, of the day the date (seconds or milliseconds) falls on, in milliseconds. */
fun startOfDay(date: Long): Long {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = DateUtils.toMillis(date)
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.timeInMillis
}
