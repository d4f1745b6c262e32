package unnamed;

/**
 * A media file listed from MediaStore or from a folder: the grid, timeline and viewer item.
 * position holds the bucket (album) id, as in MediaItem2; id is the MediaStore id, -1 when the file
 * has no MediaStore row. The title doubles as the display name (name without extension), and date
 * is the MediaItem2 dateAdded.
 */
public class MediaItem4 extends MediaItem2 implements LabeledEntry {
    public String title;
    public long dateTaken;
    /**
     * In milliseconds; set only for videos.
     */
    public long duration;
    public int orientation;

    public MediaItem4(int position, int id, String title, long date, String path, String mimeType) {
        this.position = position;
        this.mediaStoreId = id;
        this.title = title;
        this.dateAdded = date;
        this.path = path;
        this.mimeType = mimeType;
        updateContentUri();
    }

    @Override
    public String getLabel() {
        return title;
    }

    public final String getTitle() {
        return title;
    }

    public final String getName() {
        return title;
    }

    public final void setDisplayName(String name) {
        this.title = name;
    }

    public final long getDate() {
        return dateAdded;
    }

    public final long getDateTaken() {
        return dateTaken;
    }

    public final void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public final long getDuration() {
        return duration;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * The duration as "mm:ss" or "hh:mm:ss".
     */
    public final String getDurationLabel() {
        return MediaFileUtils.formatDuration(duration);
    }

    public final void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
