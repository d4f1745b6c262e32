package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

/**
 * Provider queries that may fail (provider missing, bad column, revoked permission).
 */
public final class CursorUtils {
    private CursorUtils() {
    }

    /** The query's cursor, or null when the query throws. */
    public static Cursor safeQuery(ContentResolver resolver, Uri uri, String[] projection, String selection,
                                   String[] selectionArgs, String sortOrder) {
        try {
            return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
        } catch (Exception e) {
            return null;
        }
    }
}
