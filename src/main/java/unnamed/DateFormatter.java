package unnamed;

/**
 * The details dialog's and the folder list's name for {@link DateUtils}. Kotlin does not reach a
 * superclass's nested types through a subclass, so the two pattern names it uses are repeated.
 */
public final class DateFormatter extends DateUtils {
    private DateFormatter() {
    }

    public interface Format {
        DateUtils.Format IMAGE_TIMELINE1 = DateUtils.Format.IMAGE_TIMELINE1;
    }

    public interface DateFormatType {
        DateUtils.Format FOLDER_PICK = DateUtils.Format.FOLDER_PICK;
    }
}
