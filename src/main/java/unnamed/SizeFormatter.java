package unnamed;

/**
 * MediaItem's name for {@link DateUtils#formatSize}.
 */
public final class SizeFormatter {
    private SizeFormatter() {
    }

    public static String format(long size) {
        return DateUtils.formatSize(size);
    }
}
