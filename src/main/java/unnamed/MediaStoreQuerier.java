/*
 * Counts photos, videos and albums in the device media store and totals their sizes, leaving out
 * excluded folders. queryFolders is the entry point and returns three FileItemsParam entries in
 * photo, video, album order. On API 29 and later it scans every matching row once in
 * queryFolderSizes and filters paths in Java. On older releases it runs three aggregate queries
 * through queryCount, with the excluded paths put into the SQL. Failures are logged through
 * ErrorLogger and give zero or partial totals instead of exceptions.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MediaStoreQuerier
{
    public static final MediaStoreQuerier instance;

    /**
     * Runs one aggregate query for a media type and returns its count and byte total. str is a
     * ready-made SQL list of excluded folder paths, or empty for none. On any exception the result
     * stays at the (0, 0) default.
     */
    public final FileItemsParam queryCount(final Context context, final MediaType mediaType, final String str) {
        FileItemsParam fileItemsParam = new FileItemsParam(0, 0L);
        try {
            String[] array = { "count(*) AS count", "sum(_size) As total" };
            final ArrayList selectionArgs = mediaType == MediaType.ALBUM ? CollectionsKt.arrayListOf(new String[] { "1", "3" }) : new ArrayList();
            String selection;
            if (mediaType == MediaType.ALBUM) {
                // The selection closes and reopens a parenthesis. This relies on the provider
                // wrapping the selection in parentheses, so the tail becomes a GROUP BY on
                // bucket_id and gives one row per album.
                selection = "(media_type=? OR media_type=?) AND _size>0 ) GROUP BY (bucket_id";
            }
            else {
                selection = "";
            }
            if (str.length() > 0) {
                // The added Path column is the folder part of _data, with its trailing slash. For
                // "/a/b/c.jpg" the inner replace gives "abc.jpg", and rtrim strips trailing
                // characters found in that set, leaving "/a/b/".
                array = (String[])ArraysKt.plus(array, "rtrim(_data, replace(_data, '/', ''))  as Path");
                // The exclusion comes first and is joined to any existing filter with AND. For
                // photo and video, the exclusion is the whole filter.
                selection = "Path NOT IN (" + str + ") " + (selection.length() != 0 ? "AND" : "") + " " + selection;
            }
            final Uri uri;
            if (mediaType == MediaType.PHOTO) {
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }
            else if (mediaType == MediaType.VIDEO) {
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            }
            else {
                uri = MediaStore.Files.getContentUri("external");
            }
            final Cursor query = context.getContentResolver().query(uri, array, selection, (String[])selectionArgs.toArray(new String[0]), (String)null);
            if (query != null) {
                if (mediaType == MediaType.ALBUM) {
                    // Grouped by bucket, so the row count is the album count.
                    fileItemsParam = new FileItemsParam(query.getCount(), 0L);
                }
                else {
                    // Without grouping there is a single aggregate row: column 0 is the count and
                    // column 1 the summed size.
                    query.moveToFirst();
                    fileItemsParam = new FileItemsParam(query.getInt(0), query.getLong(1));
                }
                query.close();
            }
        }
        catch (final Exception ex) {
            ErrorLogger.logWithDefaults(ErrorLogger.instance, ex, false, 2, null);
        }
        return fileItemsParam;
    }

    /**
     * Both branches add exactly three entries. On API 29 and later the album entry carries the
     * photo plus video size; the older branch leaves it at 0.
     */
    public final List queryFolders(final Context context, final List excludeFolderDataList) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(excludeFolderDataList, "excludeFolderDataList");
        final ArrayList list = new ArrayList();
        if (Build.VERSION.SDK_INT >= 29) {
            list.addAll((Collection)this.queryFolderSizes(context, excludeFolderDataList));
        }
        else {
            final String paths = ExcludeFolders.joinPaths(excludeFolderDataList, true);
            list.add(this.queryCount(context, MediaType.PHOTO, paths));
            list.add(this.queryCount(context, MediaType.VIDEO, paths));
            list.add(this.queryCount(context, MediaType.ALBUM, paths));
        }
        return list;
    }

    /**
     * Scans every image or video row of nonzero size once, ordered by date_modified, and tallies
     * counts and byte sums in Java, so exclusion is decided by ExcludeFolders.isExcluded. Example:
     * rows (bucket 7, photo, 100), (7, video, 300) and (9, photo, 50) give photo 2/150, video
     * 1/300 and album 2/450.
     */
    public final List queryFolderSizes(final Context context, final List list) {
        final ArrayList result = new ArrayList();
        long photoSize = 0L;
        long videoSize = 0L;
        int photoCount = 0;
        int videoCount = 0;
        int albumCount = 0;
        try {
            final String[] projection = { "bucket_id", "_data", "_size" };
            final String[] selectionArgs = { "1", "3" };
            final Uri contentUri = MediaStore.Files.getContentUri("external");
            Cursor query;
            try {
                final ContentResolver contentResolver = context.getContentResolver();
                query = contentResolver.query(contentUri, projection, "(media_type=? OR media_type=?) AND _size>0", selectionArgs, "date_modified");
            }
            catch (final Exception ex) {
                ErrorLogger.logWithDefaults(ErrorLogger.instance, ex, false, 2, null);
                EventLog.shared.record("Exception", ex);
                // Fall back to the images helper when the direct query fails.
                try {
                    query = MediaStore.Images.Media.query(context.getContentResolver(), contentUri, projection, "(media_type=? OR media_type=?) AND _size>0", selectionArgs, "date_modified");
                }
                catch (final Exception ex2) {
                    ErrorLogger.logWithDefaults(ErrorLogger.instance, ex2, false, 2, null);
                    EventLog.shared.record("Exception", ex2);
                    // Both attempts failed, so with a null cursor the scan is skipped and zero
                    // totals are returned.
                    query = null;
                }
            }
            if (query != null) {
                final int bucketColumn = query.getColumnIndex("bucket_id");
                final int dataColumn = query.getColumnIndex("_data");
                final int sizeColumn = query.getColumnIndex("_size");
                final ArrayList buckets = new ArrayList();
                final HashMap hashMap = new HashMap();
                while (query.moveToNext() && !query.isClosed()) {
                    final int bucketId = query.getInt(bucketColumn);
                    final String string = query.getString(dataColumn);
                    final long size = query.getLong(sizeColumn);
                    // Rows with no path or inside an excluded folder are left out of every total,
                    // including the album count.
                    if (string != null && !ExcludeFolders.isExcluded(list, string)) {
                        // The map only records which bucket ids have been seen, so each distinct
                        // bucket raises albumCount once, however many files it holds.
                        if ((Integer)hashMap.get(bucketId) == null) {
                            ++albumCount;
                            hashMap.put(bucketId, buckets.size() - 1);
                        }
                        if (PathUtils.isVideo(string)) {
                            ++videoCount;
                            videoSize += size;
                        }
                        else {
                            ++photoCount;
                            photoSize += size;
                        }
                    }
                }
                query.close();
            }
        }
        catch (final Exception ex) {
            ErrorLogger.logWithDefaults(ErrorLogger.instance, ex, false, 2, null);
        }
        // Totals are built after the try, so an exception mid-scan still returns the counts
        // gathered up to that point.
        result.add(new FileItemsParam(Integer.valueOf(photoCount), Long.valueOf(photoSize)));
        result.add(new FileItemsParam(Integer.valueOf(videoCount), Long.valueOf(videoSize)));
        result.add(new FileItemsParam(Integer.valueOf(albumCount), Long.valueOf(photoSize + videoSize)));
        return result;
    }

    static {
        // Shared instance, created once when the class is initialised.
        instance = new MediaStoreQuerier();
    }
}
