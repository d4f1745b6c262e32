/*
 * Runs a MediaStore query off the main thread and turns each row's file path into a PhotoItem,
 * most recently modified first. Rows whose path is null, or whose file is no longer on disk, are
 * dropped.
 */
package unnamed;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Lists the device's photos, newest first, for the collage picker. */
public class PhotoLoadTask extends AsyncTask<PhotoLoadParams, Void, List<PhotoItem>> {

    @Override
    protected List<PhotoItem> doInBackground(PhotoLoadParams... params) {
        List<PhotoItem> photos = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor even when reading fails. Only params[0] is read, so
        // execute must be given at least one PhotoLoadParams.
        try (Cursor cursor = params[0].context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            if (cursor != null) {
                int data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(data);
                    if (path != null && new File(path).exists()) {
                        photos.add(new PhotoItem(path));
                    }
                }
            }
        } catch (RuntimeException e) {
            // A RuntimeException from the query or the cursor is logged, and the photos read so
            // far are still returned, so a failure yields a partial or empty list rather than a
            // crash.
            ErrorLogger.INSTANCE.log(e, false);
        }
        return photos;
    }

    @Override
    protected void onPostExecute(List<PhotoItem> result) {
        super.onPostExecute(result);
    }
}
