package unnamed;

import java.util.Locale;

/**
 * Formats a byte count for display, e.g. 1536 gives "1.5 KB".
 */
public final class SizeFormatter {
    private SizeFormatter() {
    }

    public static String format(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.getDefault(), "%.1f %s", value, units[unit]);
    }
}
