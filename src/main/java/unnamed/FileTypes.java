package unnamed;

/**
 * MediaFileScanner's name for {@link PathUtils} (isMediaFile).
 */
public final class FileTypes extends PathUtils {
    private FileTypes() {
    }
}
