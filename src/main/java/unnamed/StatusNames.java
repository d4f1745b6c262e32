package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * The file types the status saver offers as filters: the types statuses come in (recent tab) and
 * the types of the copies it saved (saved tab).
 */
public final class StatusNames {
    private StatusNames() {
    }

    public static List<String> getStatusFilters() {
        return Arrays.asList(".jpg", ".mp4", ".gif");
    }

    public static List<String> getSavedFilters() {
        return Arrays.asList(".jpg", ".mp4", ".gif");
    }
}
