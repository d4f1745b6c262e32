// Stand-in for com.android.billingclient.api.AcknowledgePurchaseResponseListener (the Play Billing Library, not on
// Maven Central): the callback the app hands to acknowledgePurchase.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
