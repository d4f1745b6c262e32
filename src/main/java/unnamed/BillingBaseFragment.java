/*
 * Drives the purchase of a single in-app product through the Play Billing client.
 * initBillingClient builds the client and connects to it, a successful connection queries details
 * for productId, and the returned details are kept in skuDetails for launchPurchaseFlow. Purchase
 * updates come back through purchaseListener into onPurchasesUpdated, which acknowledges completed
 * purchases or reports errors. The already-owned response and each acknowledgement callback end in
 * handlePurchaseSuccess, which stores the purchased flag, shows a confirmation and notifies
 * resultListener. initBillingClient must run first, because each method that calls billingClient
 * skips that call while it is null.
 */
package unnamed;

import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.pelledex.gallery.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public abstract class BillingBaseFragment extends BaseActivity3 {
    /**
     * Null until initBillingClient runs, so every caller checks it before use.
     */
    public BillingClient billingClient;
    /**
     * Stays null until the connection succeeds and a details query returns, and launchPurchaseFlow
     * reports an error while it is null.
     */
    public SkuDetails skuDetails;
    public final String productId = "remove_ads";
    public PurchaseCallback resultListener;


    /**
     * Given to the builder in initBillingClient, so the client reports each purchase update
     * through this lambda.
     */
    public final PurchasesUpdatedListener purchaseListener = (billingResult, list) -> onPurchasesUpdated(BillingBaseFragment.this, billingResult, list);

    public final void initBillingClient() {
        // Each call builds a new client and replaces the earlier one, then connects at once so
        // that the details query follows without another call.
        this.billingClient = BillingClient.newBuilder(this).setListener(this.purchaseListener).enablePendingPurchases().build();
        startConnection();
    }

    public final void startConnection() {
        BillingClient client = this.billingClient;
        if (client != null) {
            client.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                }

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                    // Response code 0 is BillingResponseCode.OK; any other setup result leaves
                    // skuDetails null and launchPurchaseFlow will report an error.
                    if (billingResult.getResponseCode() == 0) {
                        BillingBaseFragment.onBillingConnected(BillingBaseFragment.this);
                    }
                }
            });
        }
    }


    public static final void onBillingConnected(BillingBaseFragment this$0) {
        this$0.queryProductDetails();
    }

    public interface PurchaseCallback {
        void onPurchaseSuccess();
    }

    public final void queryProductDetails() {
        List productList = new ArrayList<>();
        productList.add(this.productId);
        SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams.newBuilder();
        Intrinsics.checkNotNullExpressionValue(paramsBuilder, "newBuilder(...)");
        // The list holds only productId, and "inapp" is the library's in-app SKU type.
        paramsBuilder.setSkusList(productList).setType("inapp");
        BillingClient client = this.billingClient;
        if (client != null) {
            // The answer arrives asynchronously, so skuDetails is still unset when this method
            // returns.
            client.querySkuDetailsAsync(paramsBuilder.build(), (billingResult, skuDetailsList) -> onProductDetailsResult(this, billingResult, skuDetailsList));
        }
    }

    public static final void onProductDetailsResult(BillingBaseFragment this$0, BillingResult billingResult, List list) {
        Intrinsics.checkNotNullParameter(this$0, "");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // A failed query, a null list or an empty list leaves skuDetails unchanged.
        if (billingResult.getResponseCode() != 0 || list == null || ((Collection) list).isEmpty()) {
            return;
        }
        // Each entry overwrites the one before it, so the last details returned are the ones kept.
        for (SkuDetails details : (List<SkuDetails>) list) {
            this$0.setSkuDetails(details);
        }
    }

    public final void setSkuDetails(SkuDetails details) {
        if (details != null) {
            this.skuDetails = details;
            onProductDetailsReady();
        }
    }

    public final void onProductDetailsReady() {
    }

    public final void launchPurchaseFlow() {
        SkuDetails skuDetails = this.skuDetails;
        if (skuDetails != null) {
            Integer integer = null;
            if (skuDetails != null) {
                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                Intrinsics.checkNotNullExpressionValue(flowParams, "build(...)");
                BillingClient billingClient = this.billingClient;
                if (billingClient != null) {
                    // The purchase outcome arrives later through purchaseListener. Any non-null
                    // result, whatever its code, ends the method below.
                    BillingResult billingResult = billingClient.launchBillingFlow(this, flowParams);
                    if (billingResult != null) {
                        integer = Integer.valueOf(billingResult.getResponseCode());
                    }
                }
                // Falls through only when the billing flow could not be launched.
                if (integer != null) {
                    return;
                }
            }
            onProductNotAvailable();
            Unit unit = Unit.INSTANCE;
            return;
        }
        // Reached only when skuDetails is null, for example when this is called before the query
        // answers; because 10 is not 1, notifyBillingError shows the failure dialog.
        notifyBillingError(10, "Billing not initialized.");
    }

    public final void onProductNotAvailable() {
    }

    public final void notifyBillingError(int responseCode, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Code 1 is BillingResponseCode.USER_CANCELED, so a user who backs out of the flow sees no
        // failure dialog.
        if (responseCode != 1) {
            // Posts to the UI thread, so callers on any thread can build the dialog this way.
            runOnUiThread(() -> showPurchaseFailedDialog(BillingBaseFragment.this));
        }
    }

    public static final void showPurchaseFailedDialog(BillingBaseFragment this$0) {
        Intrinsics.checkNotNullParameter(this$0, "");
        try {
            // Not cancelable, so only OK dismisses it. Any exception from building or showing the
            // dialog is reported and not rethrown.
            this$0.dialogBuilder().setTitle(R.string.purchase_fail_title).setMessage(R.string.purchase_fail_message).setCancelable(false).setPositiveButton(this$0.getString(R.string.ok), null).show();
        } catch (Exception e) {
            ErrorLogger.INSTANCE.report(e, false);
        }
    }

    public static final void onPurchasesUpdated(BillingBaseFragment this$0, BillingResult billingResult, List list) {
        Intrinsics.checkNotNullParameter(this$0, "");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        int responseCode = billingResult.getResponseCode();
        // Example: code 0 goes on to acknowledgement, 7 (ITEM_ALREADY_OWNED) grants the purchase
        // directly, and any other code such as 1 goes to notifyBillingError.
        if (responseCode != 0) {
            if (responseCode != 7) {
                this$0.notifyBillingError(billingResult.getResponseCode(), "");
                return;
            } else {
                this$0.handlePurchaseSuccess();
                return;
            }
        }
        // With code 0 and a null list nothing happens.
        if (list != null) {
            for (Purchase purchase : (List<Purchase>) list) {
                Intrinsics.checkNotNull(purchase);
                this$0.acknowledgePurchase(purchase);
            }
        }
    }

    public final void handlePurchaseSuccess() {
        // The flag is stored before any UI work, so the purchase is recorded even if both the
        // dialog and the toast fail.
        AppPrefs.from(this).setPurchased(true);
        try {
            dialogBuilder().setTitle(R.string.purchase_success_title).setMessage(R.string.purchase_success_message).setPositiveButton(getString(R.string.ok), null).show();
        } catch (Exception e) {
            ErrorLogger.reportWithDefaults(ErrorLogger.INSTANCE, e, false, 2, null);
            try {
                // Fallback when the dialog cannot be shown; duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this, R.string.purchase_success_message, 0).show();
            } catch (Exception e2) {
                ErrorLogger.reportWithDefaults(ErrorLogger.INSTANCE, e2, false, 2, null);
                e2.printStackTrace();
            }
        }
        // Runs after the UI attempts whether or not they succeeded.
        PurchaseCallback purchaseCallback = this.resultListener;
        if (purchaseCallback != null) {
            purchaseCallback.onPurchaseSuccess();
        }
    }

    public final void acknowledgePurchase(Purchase purchase) {
        // State 1 is PurchaseState.PURCHASED. Pending purchases and purchases already acknowledged
        // are skipped, and neither reaches handlePurchaseSuccess from this path.
        if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            Intrinsics.checkNotNullExpressionValue(params, "build(...)");
            BillingClient client = this.billingClient;
            if (client != null) {
                // Acknowledgement is asynchronous; its result comes back through
                // onAcknowledgeResult.
                client.acknowledgePurchase(params, (billingResult) -> onAcknowledgeResult(BillingBaseFragment.this, billingResult));
            }
        }
    }

    public static final void onAcknowledgeResult(BillingBaseFragment this$0, BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(this$0, "");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Intrinsics.checkNotNullExpressionValue(debugMessage, "getDebugMessage(...)");
        // Reached for every acknowledgement callback, whatever its response code.
        this$0.handlePurchaseSuccess();
    }

    public final void setResultListener(PurchaseCallback listener) {
        this.resultListener = listener;
    }
}
