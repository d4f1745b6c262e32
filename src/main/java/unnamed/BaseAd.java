/*
 * Forwards the AdMob callbacks of one ad unit to ErrorLogger as labelled events, adding the error
 * message only for load failures and other events.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * The app's ad listener: logs each event of one ad unit. Kotlin code names it BaseAdListener.
 */
public class BaseAd extends AdListener {
    public final String adUnitId;

    public BaseAd() {
        // Leaves adUnitId null, so every event is logged with no unit id.
        this(null);
    }

    public BaseAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdLoaded() {
        ErrorLogger.logAdEvent(adUnitId, ErrorLogger.AdNetwork.ADMOB, "Loaded", null);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // The error must not be null, because its message is read directly.
        ErrorLogger.logAdEvent(adUnitId, ErrorLogger.AdNetwork.ADMOB, "FailedToLoad", error.getMessage());
    }

    @Override
    public void onAdClicked() {
        ErrorLogger.logAdEvent(adUnitId, ErrorLogger.AdNetwork.ADMOB, "Clicked", null);
    }

    @Override
    public void onAdImpression() {
        ErrorLogger.logAdEvent(adUnitId, ErrorLogger.AdNetwork.ADMOB, "Impression", null);
    }

    /** Any other event of the ad. */
    public void onAdEvent(LoadAdError event) {
        ErrorLogger.logAdEvent(adUnitId, ErrorLogger.AdNetwork.ADMOB, "Event", event.getMessage());
    }

    /**
     * Does nothing here; subclasses may override this and destroy to manage their ad.
     */
    public void onPause() {
    }

    public void destroy() {
    }
}
