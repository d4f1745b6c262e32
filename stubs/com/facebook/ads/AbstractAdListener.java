// Stand-in for com.facebook.ads.AbstractAdListener (the Facebook Audience Network SDK, not on Maven Central): an ad
// listener with empty callbacks.
package com.facebook.ads;

public abstract class AbstractAdListener implements AdListener {
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }
}
