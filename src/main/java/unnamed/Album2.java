package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One album row of the album list (MediaAlbumLoader): id of its MediaStore row, bucket id (kept in
 * position), name, path of a file in it (or the folder for scanned folders), mime type, item count
 * and last-modified date. customName, when set, is the name the user gave it.
 */
public class Album2 extends Album {
    public static final Parcelable.Creator<Album2> CREATOR = new Parcelable.Creator<Album2>() {
        @Override
        public Album2 createFromParcel(Parcel in) {
            return new Album2(in);
        }

        @Override
        public Album2[] newArray(int size) {
            return new Album2[size];
        }
    };

    public final int id;
    public final String mimeType;
    public int count;
    public final long dateModified;
    public String customName;

    public Album2(int id, int bucketId, String name, String path, String mimeType, int count, long dateModified) {
        super(name, path, bucketId);
        this.id = id;
        this.mimeType = mimeType;
        this.count = count;
        this.dateModified = dateModified;
    }

    protected Album2(Parcel in) {
        super(in);
        this.id = in.readInt();
        this.mimeType = in.readString();
        this.count = in.readInt();
        this.dateModified = in.readLong();
        this.customName = in.readString();
    }

    public final int getId() {
        return id;
    }

    public final int getBucketId() {
        return position;
    }

    /**
     * The album cover table keys an album by its bucket id.
     */
    public final int getAlbumId() {
        return position;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getMediaCount() {
        return count;
    }

    public final String getCustomName() {
        return customName;
    }

    public final void setCustomName(String customName) {
        this.customName = customName;
    }

    /**
     * The user's name for the album when one is set, else its folder name.
     */
    public final String getDisplayName() {
        return customName != null && customName.length() != 0 ? customName : name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(id);
        dest.writeString(mimeType);
        dest.writeInt(count);
        dest.writeLong(dateModified);
        dest.writeString(customName);
    }
}
