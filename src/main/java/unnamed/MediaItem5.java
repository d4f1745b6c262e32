/*
 * Holds one picker entry from MediaStore: bucket id, album name, path, Uri and date added. All
 * five fields are fixed at construction. They travel across a Parcel in the same order, bucketId,
 * albumName, path, uri, dateAdded, in writeToParcel and CREATOR. Adding, removing or reordering a
 * field means changing both places together.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picker row from MediaStore: its bucket id and album name, file path, file Uri and the date
 * it was added.
 */
public final class MediaItem5 implements Parcelable {
    public static final Parcelable.Creator<MediaItem5> CREATOR = new Parcelable.Creator<MediaItem5>() {
        @Override
        public MediaItem5 createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads happen in the order
            // writeToParcel wrote them. A null Uri that was written comes back as null.
            return new MediaItem5(in.readString(), in.readString(), in.readString(),
                    (Uri) in.readParcelable(Uri.class.getClassLoader()), in.readLong());
        }

        @Override
        public MediaItem5[] newArray(int size) {
            return new MediaItem5[size];
        }
    };

    private final String bucketId;
    private final String albumName;
    private final String path;
    private final Uri uri;
    private final long dateAdded;

    public MediaItem5(String bucketId, String albumName, String path, Uri uri, long dateAdded) {
        this.bucketId = bucketId;
        this.albumName = albumName;
        this.path = path;
        this.uri = uri;
        this.dateAdded = dateAdded;
    }

    public final String getBucketId() {
        return bucketId;
    }

    public final String getAlbumName() {
        return albumName;
    }

    public final Uri getUri() {
        return uri;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bucketId);
        dest.writeString(albumName);
        dest.writeString(path);
        // flags are passed through to the Uri's own writeToParcel.
        dest.writeParcelable(uri, flags);
        dest.writeLong(dateAdded);
    }
}
