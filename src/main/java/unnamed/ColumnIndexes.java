package unnamed;

import android.database.Cursor;

/**
 * The column positions of a MediaStore cursor, looked up once before the rows are read; -1 for a
 * column the projection lacks (e.g. duration for photos). The loaders name the same columns
 * differently, so each position is offered under each caller's name.
 */
public final class ColumnIndexes {
    public final int idIndex;
    public final int bucketIdIndex;
    public final int dataIndex;
    public final int dateIndex;
    public final int titleIndex;
    public final int mimeIndex;
    public final int dateTakenIndex;
    public final int durationIndex;

    // MediaGridFragment's names: the row is built as Media(bucket, id, title, date, path, mime).
    public final int imageIdIndex;
    public final int videoIdIndex;
    public final int resolutionIndex;

    // AlbumListFragment's names.
    public final int id;
    public final int position;
    public final int path;
    public final int dateAdded;
    public final int mimeType;
    public final int displayName;
    public final int videoId;

    public ColumnIndexes(Cursor cursor) {
        idIndex = cursor.getColumnIndex("_id");
        bucketIdIndex = cursor.getColumnIndex("bucket_id");
        dataIndex = cursor.getColumnIndex("_data");
        dateIndex = cursor.getColumnIndex("date_modified");
        titleIndex = cursor.getColumnIndex("title");
        mimeIndex = cursor.getColumnIndex("mime_type");
        dateTakenIndex = cursor.getColumnIndex("datetaken");
        durationIndex = cursor.getColumnIndex("duration");

        imageIdIndex = idIndex;
        videoIdIndex = bucketIdIndex;
        resolutionIndex = mimeIndex;

        id = idIndex;
        position = bucketIdIndex;
        path = dataIndex;
        dateAdded = dateIndex;
        mimeType = mimeIndex;
        int nameIndex = cursor.getColumnIndex("_display_name");
        displayName = nameIndex != -1 ? nameIndex : titleIndex;
        // Read where the duration is read in the other loaders.
        videoId = durationIndex;
    }
}
