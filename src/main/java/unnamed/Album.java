package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.ArrayList;

/**
 * An album as the pickers and album lists show it. position holds the bucket id (the media
 * queries select "bucket_id = ?" with it); path is a file of the album (its thumbnail), or the
 * folder itself for folders found by scanning; coverUri, when set, is the picture shown instead.
 * The picker builds it from its rows (items); Album2 is the album-list row.
 */
public class Album implements Parcelable {
    public static final Parcelable.Creator<Album> CREATOR = new Parcelable.Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    public String name;
    public String path;
    public int position;
    public Uri coverUri;
    public final ArrayList items;

    /**
     * Picker album: bucketId as MediaStore gives it ("-1" for the "All" album), the cover Uri of
     * its newest row and its rows.
     */
    public Album(String bucketId, String name, Uri uri, ArrayList items) {
        this(name, uri.getPath(), Integer.parseInt(bucketId));
        this.coverUri = uri;
        this.items.addAll(items);
    }

    protected Album(String name, String path, int position) {
        this.name = name;
        this.path = path;
        this.position = position;
        this.items = new ArrayList();
    }

    protected Album(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
        this.position = in.readInt();
        this.coverUri = in.readParcelable(Uri.class.getClassLoader());
        this.items = in.readArrayList(MediaItem5.class.getClassLoader());
    }

    public final String getName() {
        return name;
    }

    public final String getPath() {
        return path;
    }

    public final int getPosition() {
        return position;
    }

    public final Uri getCoverUri() {
        return coverUri;
    }

    public final void setCoverUri(Uri coverUri) {
        this.coverUri = coverUri;
    }

    public int getMediaCount() {
        return items.size();
    }

    public final int getCount() {
        return getMediaCount();
    }

    /**
     * The path of the chosen cover, "" when there is none.
     */
    public final String getCoverPath() {
        String coverPath = coverUri != null ? coverUri.getPath() : null;
        return coverPath != null ? coverPath : "";
    }

    public final String getThumbnailPath() {
        return path;
    }

    public final String getFolderPath() {
        return path != null ? new File(path).getParent() : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeInt(position);
        dest.writeParcelable(coverUri, flags);
        dest.writeList(items);
    }
}
