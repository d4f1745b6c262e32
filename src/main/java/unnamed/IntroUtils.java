package unnamed;

/**
 * MediaColorActivity's name for {@link IntroHelper} (showIntro).
 */
public final class IntroUtils extends IntroHelper {
    private IntroUtils() {
    }
}
