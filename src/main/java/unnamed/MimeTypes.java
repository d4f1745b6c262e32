package unnamed;

/**
 * StatusMediaFragment's name for {@link PathUtils} (getMimeType of a file).
 */
public final class MimeTypes extends PathUtils {
    private MimeTypes() {
    }
}
