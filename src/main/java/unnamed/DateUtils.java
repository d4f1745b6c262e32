package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date, time and size texts of the lists and the viewer. MediaStore gives seconds, files give
 * milliseconds: every method here takes either (see {@link #toMillis}). DateFormats,
 * DateFormatter, DateTextFormatter, TimeFormatter, TimeUtils and SizeFormatter are other names
 * for this class.
 */
public class DateUtils {
    protected DateUtils() {
    }

    /** The date patterns the screens use. */
    public enum Format {
        /** Viewer title and media details, e.g. "05 Feb 2024, 09:30 PM". */
        IMAGE_VIEW("dd MMM yyyy, hh:mm a"),
        /** Timeline and section headers, e.g. "Mon, 05 Feb 2024". */
        IMAGE_TIMELINE1("EEE, dd MMM yyyy"),
        /** Time of day after "Yesterday", e.g. "09:30 PM". */
        IMAGE_TIMELINETIME("hh:mm a"),
        /** Last change of a folder in the folder picker, e.g. "05/02/2024 09:30 PM". */
        FOLDER_PICK("dd/MM/yyyy hh:mm a");

        final String pattern;

        Format(String pattern) {
            this.pattern = pattern;
        }
    }

    /** The name DateFormats and DateTextFormatter give the viewer pattern. */
    public interface Style {
        Format IMAGE_VIEW = Format.IMAGE_VIEW;
    }

    /** Values below 10^11 are seconds and are multiplied by 1000; larger ones are milliseconds. */
    public static long toMillis(long date) {
        return date < 100000000000L ? date * 1000L : date;
    }

    public static Date toDate(long date) {
        return new Date(toMillis(date));
    }

    public static String format(long date, Format format) {
        return format(toDate(date), format);
    }

    public static String format(Date date, Format format) {
        return new SimpleDateFormat(format.pattern, Locale.getDefault()).format(date);
    }

    public static String formatTimestamp(long date, Format format) {
        return format(date, format);
    }

    /**
     * The platform's relative day: "Today", "Yesterday", "2 days ago" within a week, a date beyond
     * it. Callers compare it with their own today and yesterday strings.
     */
    public static String relativeDay(long date) {
        return android.text.format.DateUtils.getRelativeTimeSpanString(toMillis(date), System.currentTimeMillis(),
                android.text.format.DateUtils.DAY_IN_MILLIS).toString();
    }

    public static String formatDay(long date) {
        return relativeDay(date);
    }

    /** The time of day in the device's 12 or 24 hour style. */
    public static String formatTimeOfDay(Context context, long date) {
        return DateFormat.getTimeFormat(context).format(toDate(date));
    }

    /** A byte count with a 1024-based unit, e.g. 1536 gives "1.5 KB" and 500 gives "500 B". */
    public static String formatSize(long size) {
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
