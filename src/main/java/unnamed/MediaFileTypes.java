package unnamed;

/**
 * RecycleBinDatabaseHelper's name for {@link PathUtils} (isImage, isVideo, isGif of a file).
 */
public final class MediaFileTypes extends PathUtils {
    private MediaFileTypes() {
    }
}
