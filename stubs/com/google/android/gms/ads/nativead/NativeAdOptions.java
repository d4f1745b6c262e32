// Stand-in for com.google.android.gms.ads.nativead.NativeAdOptions (play-services-ads, not on Maven Central):
// options the app builds; not read.
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static final class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
