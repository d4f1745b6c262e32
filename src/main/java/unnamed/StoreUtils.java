package unnamed;

/**
 * StatusMediaFragment's name for {@link FeedbackLauncher} (openPlayStore).
 */
public final class StoreUtils extends FeedbackLauncher {
    private StoreUtils() {
    }
}
