package unnamed;

/**
 * InExcludeFolderActivity's name for {@link IntroHelper} (show).
 */
public final class ShowcaseHelper extends IntroHelper {
    private ShowcaseHelper() {
    }
}
