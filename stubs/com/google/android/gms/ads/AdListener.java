// Stand-in for com.google.android.gms.ads.AdListener (play-services-ads, not on Maven Central): a banner or native
// ad's callbacks, empty by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }
}
