package unnamed;

/**
 * Whether a full-screen (interstitial) ad is on screen or about to be, so that an app-open ad is
 * not shown over it. AdManager keeps it up to date.
 */
public final class AdDisplayState {
    public static final AdDisplayState INSTANCE = new AdDisplayState();

    private boolean fullScreenAdShowing;
    private boolean fullScreenAdPending;

    private AdDisplayState() {
    }

    public boolean isFullScreenAdShowing() {
        return fullScreenAdShowing;
    }

    public void setFullScreenAdShowing(boolean showing) {
        fullScreenAdShowing = showing;
    }

    public boolean isFullScreenAdPending() {
        return fullScreenAdPending;
    }

    public void setFullScreenAdPending(boolean pending) {
        fullScreenAdPending = pending;
    }
}
