// Stand-in for com.facebook.ads.AbstractAdListener (Facebook Audience Network SDK, not on Maven Central).
package com.facebook.ads;

public abstract class AbstractAdListener implements AdListener {
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }
}
