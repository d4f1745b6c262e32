// Stand-in for com.google.android.gms.ads.AdRequest (play-services-ads, not on Maven Central): a request the app
// builds; its extras are not read.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    /** The error code every load reports here: the ad server had no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
