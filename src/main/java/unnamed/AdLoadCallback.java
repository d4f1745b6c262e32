/*
 * Handles the result of loading one app open ad unit. On failure it logs the error message and
 * reports false to the callback. On success it logs the load, stores the ad in the manager and
 * reports true.
 */
package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import kotlin.jvm.functions.Function1;

public final class AdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public final String adUnitId;
    public final AppOpenAdManager manager;
    public final Function1 callback;

    public AdLoadCallback(String adUnitId, AppOpenAdManager manager, Function1 callback) {
        super();
        this.adUnitId = adUnitId;
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError value) {
        super.onAdFailedToLoad(value);

        ErrorLogger.INSTANCE.logLoadEvent(
                adUnitId, "FailedToLoad", ErrorLogger.AdMobKey.ADMOB, value.getMessage()
        );

        callback.invoke(false);
    }

    @Override
    public void onAdLoaded(AppOpenAd value) {
        onLoaded((AppOpenAd) value);
    }

    public void onLoaded(AppOpenAd obj) {
        super.onAdLoaded(obj);

        ErrorLogger.logLoadEvent$default(
                ErrorLogger.INSTANCE, adUnitId, "Loaded", ErrorLogger.AdMobKey.ADMOB, null, 8, null
        );

        // The ad is stored before the callback runs, so code reached from the callback already
        // sees it in the manager.
        AppOpenAdManager.setAppOpenAd(manager, obj);

        callback.invoke(true);
    }
}
