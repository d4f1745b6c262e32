package unnamed;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Loads interstitial and native ads for an activity.
 */
public final class NativeAdLoader {
    public final Activity activity;

    public NativeAdLoader(Activity baseActivity) {
        Intrinsics.checkNotNullParameter(baseActivity, "baseActivity");
        this.activity = baseActivity;
    }

    /**
     * Default-argument bridge. Bit 2 of the mask selects default options, 4 turns reloading off,
     * and 8 and 16 drop the load and impression callbacks. Mask 16 keeps everything except
     * onImpression. The ad id has no default.
     */
    public static void loadNative$default(NativeAdLoader loader, String nativeAdId, NativeAdOptions nativeAdOptions, boolean reloadOnAppResume, Function2 function2, Function0 function0, int i, Object obj) {
        boolean z;
        if ((i & 2) != 0) {
            nativeAdOptions = new NativeAdOptions.Builder().build();
            Intrinsics.checkNotNullExpressionValue(nativeAdOptions, "build(...)");
        }
        if ((i & 4) != 0) {
            z = false;
        } else {
            z = reloadOnAppResume;
        }
        loader.loadNative(nativeAdId, nativeAdOptions, z, (i & 8) != 0 ? null : function2, (i & 16) != 0 ? null : function0);
    }

    /**
     * Loads an interstitial ad and reports the result through InterstitialLoadCallback.
     *
     * @param interstitialAdId the ad unit ID used to load the ad.
     * @param onInterstitialLoaded called with whether the ad was loaded and the loaded ad,
     *                             or null if loading failed.
     */
    public final void loadInterstitial(
            String interstitialAdId, Function2 onInterstitialLoaded) {
        Intrinsics.checkNotNullParameter(interstitialAdId, "interstitialAdId");
        // Logged before the request, so the start is recorded whatever the outcome.
        ErrorLogger.logAdEvent$default(ErrorLogger.instance, interstitialAdId, ErrorLogger.AdNetwork.ADMOB, "Start", null, 8, null);

        InterstitialAd.load(activity, interstitialAdId, AdRequestBuilder.INSTANCE.buildAdRequest(),
                new InterstitialLoadCallback(interstitialAdId, onInterstitialLoaded));
    }

    /**
     * Loads a native ad and reports the result through NativeLoadCallback.
     *
     * @param nativeAdId the ad unit ID used to load the ad.
     * @param onNativeLoaded called with whether the ad was loaded and the loaded ad,
     *                       or null if loading failed.
     */
    public final void loadNative(
            String nativeAdId,
            NativeAdOptions nativeAdOptions,
            boolean reloadOnAppResume,
            Function2<? super Boolean, ? super NativeAd, Unit> onNativeLoaded,
            Function0<Unit> onImpression) {
        Intrinsics.checkNotNullParameter(nativeAdId, "nativeAdId");
        Intrinsics.checkNotNullParameter(nativeAdOptions, "nativeAdOptions");

        // Success arrives through forNativeAd. The listener gets the id, options and callbacks so
        // it can report failures and start the same load again after an impression.
        AdLoader.Builder builder =
                new AdLoader.Builder(activity, nativeAdId)
                        .forNativeAd(
                                (nativeAd) -> notifyNativeLoaded(nativeAdId, onNativeLoaded, nativeAd))
                        .withAdListener(
                                new NativeLoadCallback(
                                        nativeAdId,
                                        onNativeLoaded,
                                        reloadOnAppResume,
                                        this,
                                        nativeAdOptions,
                                        onImpression))
                        .withNativeAdOptions(nativeAdOptions);
        AdLoader build = builder.build();
        build.loadAd(AdRequestBuilder.INSTANCE.buildAdRequest());
    }

    /**
     * Exceptions from the callback are swallowed so they never reach the ad loader that invoked
     * it.
     */
    public static final void notifyNativeLoaded(String nativeAdId, Function2 onNativeLoaded, NativeAd nativeAd) {
        Intrinsics.checkNotNullParameter(nativeAdId, "$nativeAdId");
        Intrinsics.checkNotNullParameter(nativeAd, "it");
        if (onNativeLoaded != null) {

            try {
                onNativeLoaded.invoke(Boolean.TRUE, nativeAd);
            } catch (Exception e) {
                Log.e("NativeAdLoader", "Native ad loaded callback failed for " + nativeAdId, e);
            }
        }
        return;
    }
}
