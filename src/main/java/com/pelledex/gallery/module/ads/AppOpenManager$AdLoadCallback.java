/*
 * Handles the outcome of one app-open ad load: on failure it logs a FailedToLoad event and reports
 * false to its callback, and on success it logs Loaded, stores the ad in the manager and reports
 * true.
 */
package com.pelledex.gallery.module.ads;

import unnamed.AdAnalytics;
import unnamed.sf1;
import unnamed.u02;
import unnamed.ye;

public final class AppOpenManager$AdLoadCallback extends ye.a {
    public final String adUnitId;

    public final AppOpenManager manager;

    public final sf1 callback;

    public AppOpenManager$AdLoadCallback(String adUnitId, AppOpenManager manager, sf1 callback) {
        this.adUnitId = adUnitId;
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void a(u02 error) {
        super.a(error);
        AdAnalytics.INSTANCE.logLoadEvent(this.adUnitId, "FailedToLoad",
                AdAnalytics.AdNetwork.ADMOB, error.c());
        this.callback.a(false);
    }

    // Untyped load callback; forwards to the typed handler.
    @Override
    public void b(Object ad) {
        onLoaded((ye) ad);
    }

    public void onLoaded(ye ad) {
        super.b(ad);
        AdAnalytics.logLoadEvent$default(AdAnalytics.INSTANCE, this.adUnitId,
                "Loaded", AdAnalytics.AdNetwork.ADMOB, null, 8, null);
        // The ad is stored before reporting success, because that report ends the load chain and
        // clears isLoadingAd, and canShowAd must already see the ad when that happens.
        this.manager.appOpenAd = ad;
        this.callback.a(true);
    }
}
