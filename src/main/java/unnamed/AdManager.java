package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Interstitial ads. Holds at most one loaded ad; a readiness check starts a load when there is no
 * ad and none is loading, trying the unit ids in order. Showing uses the ad up, and AdDisplayState
 * tells others while it is pending or on screen.
 */
public final class AdManager {
    public static final AdManager INSTANCE = new AdManager();

    public InterstitialAd interstitialAd;
    public boolean loading;

    private AdManager() {
    }

    /**
     * Default-argument bridge: mask bit 2 makes loadIfMissing true, bit 4 drops onLoaded.
     */
    public static boolean isAdLoaded$default(AdManager self, Activity activity, boolean loadIfMissing, Function1<? super Boolean, Unit> onLoaded, int mask, Object marker) {
        if ((mask & 2) != 0) {
            loadIfMissing = true;
        }
        if ((mask & 4) != 0) {
            onLoaded = null;
        }
        return self.isAdLoaded(activity, loadIfMissing, onLoaded);
    }

    /**
     * True when an ad is ready. Otherwise, with loadIfMissing and no load running, starts one;
     * onLoaded then hears whether it succeeded.
     */
    public boolean isAdLoaded(Activity activity, boolean loadIfMissing, Function1<? super Boolean, Unit> onLoaded) {
        if (interstitialAd != null) {
            return true;
        }
        if (loadIfMissing && !loading) {
            loading = true;
            load(activity, AdType.INSTANCE.getInterstitialAdIds(), 0, onLoaded);
        }
        return false;
    }

    private void load(Activity activity, List<String> unitIds, int index, Function1<? super Boolean, Unit> onLoaded) {
        if (index >= unitIds.size()) {
            loading = false;
            if (onLoaded != null) {
                onLoaded.invoke(false);
            }
            return;
        }
        new NativeAdLoader(activity).loadInterstitial(unitIds.get(index), (success, ad) -> {
            if ((Boolean) success && ad != null) {
                interstitialAd = (InterstitialAd) ad;
                loading = false;
                if (onLoaded != null) {
                    onLoaded.invoke(true);
                }
            } else {
                load(activity, unitIds, index + 1, onLoaded);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Default-argument bridge: mask bit 2 drops onShowed.
     */
    public static void showAd$default(AdManager self, Activity activity, Function0<Unit> onShowed, Function0<Unit> onDone, int mask, Object marker) {
        if ((mask & 2) != 0) {
            onShowed = null;
        }
        self.showAd(activity, onShowed, onDone);
    }

    /**
     * Shows the loaded ad. onDone runs once it is closed or could not be shown, or at once when no
     * ad is loaded, so the caller's flow always goes on.
     */
    public void showAd(Activity activity, Function0<Unit> onShowed, Function0<Unit> onDone) {
        InterstitialAd ad = interstitialAd;
        if (ad == null) {
            if (onDone != null) {
                onDone.invoke();
            }
            return;
        }
        interstitialAd = null;
        AdDisplayState.INSTANCE.setFullScreenAdPending(true);
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                AdDisplayState.INSTANCE.setFullScreenAdPending(false);
                AdDisplayState.INSTANCE.setFullScreenAdShowing(true);
                if (onShowed != null) {
                    onShowed.invoke();
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                AdDisplayState.INSTANCE.setFullScreenAdShowing(false);
                if (onDone != null) {
                    onDone.invoke();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                AdDisplayState.INSTANCE.setFullScreenAdPending(false);
                AdDisplayState.INSTANCE.setFullScreenAdShowing(false);
                if (onDone != null) {
                    onDone.invoke();
                }
            }
        });
        ad.show(activity);
    }
}
