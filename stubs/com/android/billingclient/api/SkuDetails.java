// Stand-in for com.android.billingclient.api.SkuDetails (the Play Billing Library, not on Maven Central): no
// product is ever found here, so nothing creates one.
package com.android.billingclient.api;

public abstract class SkuDetails {
}
