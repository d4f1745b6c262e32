// Stand-in for com.android.billingclient.api.PurchasesUpdatedListener (the Play Billing Library, not on Maven
// Central): the callback the app hands to the client.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
