// Stand-in for com.facebook.ads.AdListener (Facebook Audience Network SDK, not on Maven Central).
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);
}
