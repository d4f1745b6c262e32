// Stand-in for com.google.android.gms.ads.RequestConfiguration (play-services-ads, not on Maven Central): the test
// devices and content rating the app sets.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub has no getters for the test devices or the rating, unlike the library's class.
 */
public class RequestConfiguration {
    private final List<String> testDeviceIds;
    private final String maxAdContentRating;

    private RequestConfiguration(List<String> testDeviceIds, String maxAdContentRating) {
        this.testDeviceIds = testDeviceIds;
        this.maxAdContentRating = maxAdContentRating;
    }

    public Builder toBuilder() {
        return new Builder().setTestDeviceIds(testDeviceIds).setMaxAdContentRating(maxAdContentRating);
    }

    public static class Builder {
        private List<String> testDeviceIds = new ArrayList<>();
        private String maxAdContentRating = "";

        public Builder setTestDeviceIds(List<String> ids) {
            testDeviceIds = ids == null ? new ArrayList<>() : new ArrayList<>(ids);
            return this;
        }

        public Builder setMaxAdContentRating(String rating) {
            maxAdContentRating = rating;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(testDeviceIds, maxAdContentRating);
        }
    }
}
