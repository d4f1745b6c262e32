package unnamed;

/**
 * MediaViewerActivity's name for {@link PathUtils} (isImage of a path).
 */
public final class MediaFiles extends PathUtils {
    private MediaFiles() {
    }
}
