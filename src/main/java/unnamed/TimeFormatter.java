package unnamed;

/**
 * TimelineItem's name for {@link DateUtils} (formatDay, formatTimeOfDay, formatTimestamp).
 */
public final class TimeFormatter extends DateUtils {
    private TimeFormatter() {
    }
}
