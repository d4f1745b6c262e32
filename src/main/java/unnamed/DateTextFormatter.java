package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a media date for display. Dates below 10^11 are MediaStore seconds, larger ones are
 * milliseconds.
 */
public final class DateTextFormatter {
    public enum Style {
        IMAGE_VIEW("dd MMM yyyy, hh:mm a");

        final String pattern;

        Style(String pattern) {
            this.pattern = pattern;
        }
    }

    private DateTextFormatter() {
    }

    public static String format(long date, Style style) {
        long millis = date < 100000000000L ? date * 1000 : date;
        return new SimpleDateFormat(style.pattern, Locale.getDefault()).format(new Date(millis));
    }
}
