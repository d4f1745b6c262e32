/*
 * Holds one media-store row as mutable fields and decides whether it is a video. The cursor
 * constructor copies each named column only when its value is non-null, and calls isVideo, which
 * depends on mimeType and data already being read, to choose whether to load picasa_id,
 * orientation and duration. The two field-by-field constructors fill most fields from arguments
 * instead. getFormattedSize and isVideo catch and log any exception and fall back to "0" or false.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MediaItem {
    public String bucketDisplayName;
    public long bucketId;
    public String data;
    public String description;
    public long dateAdded;
    public long dateModified;
    public long dateTaken;
    public long duration;
    public String displayName;
    public int height;
    public String isPrivate;
    public double latitude;
    public double longitude;
    public String miniThumbMagic;
    public String mimeType;
    public int orientation;
    public long picasaId;
    public String title;
    public Uri uri;
    public int width;
    public int mediaId;
    public long size;

    /**
     * Copies column values by name into the matching fields; a null column leaves its field at the
     * default (null, 0 or 0.0), so a row with no size keeps size at 0.
     */
    public MediaItem(Cursor cursor) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        // All reads share one try block: the first exception stops the copying, so every field
        // after the failing column keeps its default while earlier ones stay filled.
        try {
            int columnIndex = cursor.getColumnIndex("_id");
            if (!cursor.isNull(columnIndex)) {
                this.mediaId = cursor.getInt(columnIndex);
            }
            int columnIndex2 = cursor.getColumnIndex("_data");
            if (!cursor.isNull(columnIndex2)) {
                this.data = cursor.getString(columnIndex2);
            }
            int columnIndex3 = cursor.getColumnIndex("_size");
            if (!cursor.isNull(columnIndex3)) {
                this.size = cursor.getLong(columnIndex3);
            }
            int columnIndex4 = cursor.getColumnIndex("_display_name");
            if (!cursor.isNull(columnIndex4)) {
                this.displayName = cursor.getString(columnIndex4);
            }
            int columnIndex5 = cursor.getColumnIndex("mime_type");
            if (!cursor.isNull(columnIndex5)) {
                this.mimeType = cursor.getString(columnIndex5);
            }
            int columnIndex6 = cursor.getColumnIndex("title");
            if (!cursor.isNull(columnIndex6)) {
                this.title = cursor.getString(columnIndex6);
            }
            int columnIndex7 = cursor.getColumnIndex("date_added");
            if (!cursor.isNull(columnIndex7)) {
                this.dateAdded = cursor.getLong(columnIndex7);
            }
            int columnIndex8 = cursor.getColumnIndex("date_modified");
            if (!cursor.isNull(columnIndex8)) {
                this.dateModified = cursor.getLong(columnIndex8);
            }
            int columnIndex9 = cursor.getColumnIndex("datetaken");
            if (!cursor.isNull(columnIndex9)) {
                this.dateTaken = cursor.getLong(columnIndex9);
            }
            int columnIndex10 = cursor.getColumnIndex("description");
            if (!cursor.isNull(columnIndex10)) {
                this.description = cursor.getString(columnIndex10);
            }
            // isVideo here sees the mimeType and data copied above, so moving those reads below
            // this point would change which branch runs; non-video rows load picasa_id, video rows
            // skip it.
            if (!isVideo()) {
                int columnIndex11 = cursor.getColumnIndex("picasa_id");
                if (!cursor.isNull(columnIndex11)) {
                    this.picasaId = cursor.getLong(columnIndex11);
                }
            }
            int columnIndex12 = cursor.getColumnIndex("isprivate");
            if (!cursor.isNull(columnIndex12)) {
                this.isPrivate = cursor.getString(columnIndex12);
            }
            int columnIndex13 = cursor.getColumnIndex("latitude");
            if (!cursor.isNull(columnIndex13)) {
                this.latitude = cursor.getDouble(columnIndex13);
            }
            int columnIndex14 = cursor.getColumnIndex("longitude");
            if (!cursor.isNull(columnIndex14)) {
                this.longitude = cursor.getDouble(columnIndex14);
            }
            // Orientation is read only for non-video rows, so a video row keeps orientation 0.
            if (!isVideo()) {
                int columnIndex15 = cursor.getColumnIndex("orientation");
                if (!cursor.isNull(columnIndex15)) {
                    this.orientation = cursor.getInt(columnIndex15);
                }
            }
            int columnIndex16 = cursor.getColumnIndex("mini_thumb_magic");
            if (!cursor.isNull(columnIndex16)) {
                this.miniThumbMagic = cursor.getString(columnIndex16);
            }
            int columnIndex17 = cursor.getColumnIndex("bucket_id");
            if (!cursor.isNull(columnIndex17)) {
                this.bucketId = cursor.getLong(columnIndex17);
            }
            int columnIndex18 = cursor.getColumnIndex("bucket_display_name");
            if (!cursor.isNull(columnIndex18)) {
                this.bucketDisplayName = cursor.getString(columnIndex18);
            }
            int columnIndex19 = cursor.getColumnIndex("width");
            if (!cursor.isNull(columnIndex19)) {
                this.width = cursor.getInt(columnIndex19);
            }
            int columnIndex20 = cursor.getColumnIndex("height");
            if (!cursor.isNull(columnIndex20)) {
                this.height = cursor.getInt(columnIndex20);
            }
            // The reverse case: duration is read only when isVideo is true, and stays 0 for other
            // rows.
            if (isVideo()) {
                int columnIndex21 = cursor.getColumnIndex("duration");
                if (!cursor.isNull(columnIndex21)) {
                    this.duration = cursor.getLong(columnIndex21);
                }
            }
        } catch (Exception e) {
            // Failures are logged through both loggers instead of rethrown, so a read failure
            // still yields a partly filled object rather than an exception.
            ErrorLogger.logError(ErrorLogger.INSTANCE, e, false, 2, null);
            Logger3.INSTANCE.error("Exception", e);
        }
    }

    /**
     * Builds an item from explicit values; each of the eight String arguments must be non-null or
     * the Kotlin parameter check throws before any field is set. duration and uri are not
     * parameters and keep their defaults until set elsewhere.
     */
    public MediaItem(int i, String str, long j, String str2, String str3, String str4, long j2, long j3, String str5, long j4, String str6, long j5, long j6, long j7, int i2, String str7, long j8, String str8, int i3, int i4) {
        Intrinsics.checkNotNullParameter(str, "_data");
        Intrinsics.checkNotNullParameter(str2, "_display_name");
        Intrinsics.checkNotNullParameter(str3, "mime_type");
        Intrinsics.checkNotNullParameter(str4, "title");
        Intrinsics.checkNotNullParameter(str5, "description");
        Intrinsics.checkNotNullParameter(str6, "isprivate");
        Intrinsics.checkNotNullParameter(str7, "mini_thumb_magic");
        Intrinsics.checkNotNullParameter(str8, "bucket_display_name");
        this.dateAdded = j2;
        this.dateModified = j3;
        this.picasaId = j4;
        // latitude and longitude arrive as long values and widen to double, so fractional
        // coordinates cannot be passed through this constructor.
        this.latitude = j5;
        this.longitude = j6;
        this.dateTaken = j7;
        this.bucketId = j8;
        this.mediaId = i;
        this.size = j;
        this.orientation = i2;
        this.width = i3;
        this.height = i4;
        this.data = str;
        this.displayName = str2;
        this.mimeType = str3;
        this.title = str4;
        this.description = str5;
        this.isPrivate = str6;
        this.miniThumbMagic = str7;
        this.bucketDisplayName = str8;
    }

    public final long getDateModified() {
        return this.dateModified;
    }

    public final long getDateTaken() {
        return this.dateTaken;
    }

    public final int getHeight() {
        return this.height;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    public final String getTitle() {
        return this.title;
    }

    public final Uri getUri() {
        return this.uri;
    }

    public final int getWidth() {
        return this.width;
    }

    public final String getData() {
        return this.data;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    /**
     * Formats size through SizeFormatter; any exception is logged and the literal "0" is returned
     * instead.
     */
    public final String getFormattedSize() {
        try {
            return SizeFormatter.format(this.size);
        } catch (Exception e) {
            ErrorLogger.logError(ErrorLogger.INSTANCE, e, false, 2, null);
            Logger3.INSTANCE.error("Exception", e);
            return "0";
        }
    }

    /**
     * Decides in two stages. A non-empty mimeType decides alone: true if it equals one of nine
     * MediaMimeType values or starts with "video/", otherwise false without looking at the path.
     * Only a null or empty mimeType falls back to a type derived from data. For example,
     * "video/x-custom" gives true by prefix, while "image/png" gives false whatever data holds.
     */
    public final boolean isVideo() {
        try {
            if (this.mimeType != null) {
                Intrinsics.checkNotNull(this.mimeType);
                if (this.mimeType.length() != 0) {
                    if (!Intrinsics.areEqual(this.mimeType, MediaMimeType.MPEG.toString())) {
                        if (!Intrinsics.areEqual(this.mimeType, MediaMimeType.MP4.toString())) {
                            if (!Intrinsics.areEqual(this.mimeType, MediaMimeType.QUICKTIME.toString())) {
                                if (!Intrinsics.areEqual(this.mimeType, MediaMimeType.THREEGPP.toString())) {
                                    if (!Intrinsics.areEqual(this.mimeType, MediaMimeType.THREEGPP2.toString())) {
                                        if (!Intrinsics.areEqual(this.mimeType, MediaMimeType.MKV.toString())) {
                                            if (!Intrinsics.areEqual(this.mimeType, MediaMimeType.WEBM.toString())) {
                                                if (!Intrinsics.areEqual(this.mimeType, MediaMimeType.TS.toString())) {
                                                    if (!Intrinsics.areEqual(this.mimeType, MediaMimeType.AVI.toString())) {
                                                        String str = this.mimeType;
                                                        Intrinsics.checkNotNull(str);
                                                        // The third argument false keeps the prefix check
                                                        // case-sensitive, so "VIDEO/x" does not match the
                                                        // prefix.
                                                        if (!StringsKt.startsWith(str, "video/", false)) {
                                                            return false;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return true;
                }
            }
            // Fallback for a null or empty mimeType: with no path there is nothing to inspect, so
            // the answer is false.
            if (this.data == null) {
                return false;
            }
            String str2 = this.data;
            Intrinsics.checkNotNull(str2);
            // String.valueOf turns a null result from getMimeType into the text "null", which
            // fails the prefix test, so an unknown type yields false rather than an exception.
            return String.valueOf(MediaFileUtils.getMimeType(str2)).startsWith("video/");
        } catch (Exception e) {
            // Any exception, including one from getMimeType, is logged and treated as not a video,
            // so callers such as the cursor constructor get no exception from this check.
            ErrorLogger.logError(ErrorLogger.INSTANCE, e, false, 2, null);
            Logger3.INSTANCE.error("Exception", e);
            return false;
        }
    }

    public final void setDateModified(long j) {
        this.dateModified = j;
    }

    public final void setHeight(int i) {
        this.height = i;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setUri(Uri uri2) {
        this.uri = uri2;
    }

    public final void setWidth(int i) {
        this.width = i;
    }

    public final void setData(String str) {
        this.data = str;
    }

    public final void setDisplayName(String str) {
        this.displayName = str;
    }

    /**
     * Second full constructor taking values in a different order; its seven String arguments must
     * be non-null. description, isPrivate, picasaId, duration and uri are not among the fields it
     * sets, so they keep their defaults.
     */
    public MediaItem(String str, int i, String str2, long j, String str3, String str4, String str5, long j2, long j3, long j4, long j5, long j6, int i2, String str6, long j7, int i3, int i4, String str7) {
        Intrinsics.checkNotNullParameter(str, "BUCKET_DISPLAY_NAME");
        Intrinsics.checkNotNullParameter(str2, "DATA");
        Intrinsics.checkNotNullParameter(str3, "DISPLAY_NAME");
        Intrinsics.checkNotNullParameter(str4, "MIME_TYPE");
        Intrinsics.checkNotNullParameter(str5, "TITLE");
        Intrinsics.checkNotNullParameter(str6, "MINI_THUMB_MAGIC");
        Intrinsics.checkNotNullParameter(str7, "THUMBNAIL");
        this.bucketDisplayName = str;
        this.mediaId = i;
        this.data = str2;
        this.size = j;
        this.displayName = str3;
        this.mimeType = str4;
        this.title = str5;
        this.dateAdded = j2;
        this.dateModified = j3;
        this.dateTaken = j4;
        this.latitude = j5;
        this.longitude = j6;
        this.orientation = i2;
        this.miniThumbMagic = str6;
        this.bucketId = j7;
        this.width = i3;
        this.height = i4;
    }
}
