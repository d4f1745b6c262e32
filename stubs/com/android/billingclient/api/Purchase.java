// Stand-in for com.android.billingclient.api.Purchase (the Play Billing Library, not on Maven Central): no purchase
// is ever made here, so nothing creates one.
package com.android.billingclient.api;

public abstract class Purchase {
    public abstract int getPurchaseState();

    public abstract boolean isAcknowledged();

    public abstract String getPurchaseToken();
}
