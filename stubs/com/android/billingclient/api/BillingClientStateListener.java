// Stand-in for com.android.billingclient.api.BillingClientStateListener (the Play Billing Library, not on Maven
// Central): the callback the app hands to startConnection.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(BillingResult billingResult);
}
