package unnamed;

/**
 * MediaItem2's name for {@link DateUtils} (format with Style.IMAGE_VIEW).
 */
public final class DateTextFormatter extends DateUtils {
    private DateTextFormatter() {
    }
}
