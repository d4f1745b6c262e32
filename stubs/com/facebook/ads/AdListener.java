// Stand-in for com.facebook.ads.AdListener (the Facebook Audience Network SDK, not on Maven Central): the callback
// the app hands to a native ad.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);
}
