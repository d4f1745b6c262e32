package unnamed;

/**
 * MediaViewerActivity's name for {@link DateUtils} (format with Style.IMAGE_VIEW).
 */
public final class DateFormats extends DateUtils {
    private DateFormats() {
    }
}
