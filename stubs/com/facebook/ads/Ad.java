// Stand-in for com.facebook.ads.Ad (the Facebook Audience Network SDK, not on Maven Central): the ad a listener is
// told about.
package com.facebook.ads;

public interface Ad {
}
