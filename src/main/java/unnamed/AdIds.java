package unnamed;

/**
 * Ad unit ids named by screen.
 */
public final class AdIds {
    private AdIds() {
    }

    /** Native ad unit of the settings list's ad card. */
    public static String settingsNativeAdId() {
        return AdType.nativeAdUnit();
    }
}
