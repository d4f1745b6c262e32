// Stand-in for com.google.android.gms.ads.AdLoadCallback (play-services-ads, not on Maven Central): the load
// callback of full-screen ads.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
