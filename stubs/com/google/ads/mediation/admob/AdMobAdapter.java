// Stand-in for com.google.ads.mediation.admob.AdMobAdapter (play-services-ads, not on Maven Central): only its
// class is used, as the key of a request's network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
