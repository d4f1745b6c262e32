package unnamed;

/**
 * One album (a MediaStore bucket): id of its row, bucket id, name, folder path, mime type, item
 * count and last-modified date, as MediaAlbumLoader builds it. Only the getters the build set calls
 * so far.
 */
public class Album2 {
    private final int id;
    private final int bucketId;
    private final String name;
    private final String path;
    private final String mimeType;
    private int count;
    private final long dateModified;

    public Album2(int id, int bucketId, String name, String path, String mimeType, int count, long dateModified) {
        this.id = id;
        this.bucketId = bucketId;
        this.name = name;
        this.path = path;
        this.mimeType = mimeType;
        this.count = count;
        this.dateModified = dateModified;
    }

    public final int getId() {
        return id;
    }

    public final int getBucketId() {
        return bucketId;
    }
}
