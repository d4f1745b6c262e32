// Stand-in for com.android.billingclient.api.BillingFlowParams (the Play Billing Library, not on Maven Central): a
// builder the app fills; no purchase flow starts.
package com.android.billingclient.api;

public final class BillingFlowParams {
    private BillingFlowParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
