// Stand-in for com.facebook.ads.Ad (Facebook Audience Network SDK, not on Maven Central).
package com.facebook.ads;

public interface Ad {
}
