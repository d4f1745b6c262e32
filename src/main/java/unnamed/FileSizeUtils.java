package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * The viewer's file actions. The editor is named by its class name: it is built in another part
 * of the build set.
 */
public final class FileSizeUtils {
    private FileSizeUtils() {
    }

    /** Opens the image in the editor (EditImageActivity reads the file from the intent's data). */
    public static void editImage(Activity activity, File file) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.pelledex.gallery.editor.ui.a.EditImageActivity");
        intent.setData(Uri.fromFile(file));
        activity.startActivity(intent);
    }

    /** The total size in bytes of the media files (copy and delete check it against free space). */
    public static long getTotalSize(java.util.List<? extends MediaItem2> items) {
        long total = 0L;
        for (MediaItem2 item : items) {
            total += new File(item.getPath()).length();
        }
        return total;
    }
}
