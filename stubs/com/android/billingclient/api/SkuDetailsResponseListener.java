// Stand-in for com.android.billingclient.api.SkuDetailsResponseListener (the Play Billing Library, not on Maven
// Central): the callback the app hands to querySkuDetailsAsync.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
