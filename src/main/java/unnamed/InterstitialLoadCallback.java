/*
 * Receives the outcome of one interstitial ad load and records a "FailedToLoad" or "Loaded" event
 * for the ad unit id. It then passes the result to an optional callback as (false, null) or (true,
 * ad).
 */
package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Called by NativeAdLoader during interstitial ad download.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final String interstitialAdId;
    public final Function2 onLoaded;


    public InterstitialLoadCallback(String interstitialAdId, Function2 onLoaded) {
        super();
        this.interstitialAdId = interstitialAdId;
        this.onLoaded = onLoaded;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
        ErrorLogger.instance.logAdEvent(interstitialAdId,
                ErrorLogger.AdNetwork.ADMOB, "FailedToLoad", adError.getMessage());
        // A null callback is allowed; the event is still logged.
        Function2 function2 = onLoaded;
        if (function2 != null) {
            function2.invoke(false, null);
        }
    }

    /**
     * Forwards to onAdLoaded; an argument that is not an InterstitialAd makes the cast throw.
     */
    public void onSuccess(Object interstitialAd) {
        onAdLoaded((InterstitialAd) interstitialAd);
    }

    public void onAdLoaded(InterstitialAd interstitialAd) {
        Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
        // The success event carries no message, unlike the failure event, which logs the error
        // message.
        ErrorLogger.logAdEvent$default(ErrorLogger.instance, interstitialAdId, ErrorLogger.AdNetwork.ADMOB, "Loaded", null, 8, null);
        Function2 function2 = onLoaded;
        if (function2 != null) {
            function2.invoke(true, interstitialAd);
        }
    }
}
