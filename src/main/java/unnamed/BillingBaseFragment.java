package unnamed;

import android.widget.Toast;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.pelledex.gallery.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BillingBaseFragment extends BaseActivity {
    public PlayBillingClient billingClient;
    public SkuDetails skuDetails;
    public final String productId = "remove_ads";
    public PurchaseCallback resultListener;


    public final PurchaseUpdateListener purchaseListener = (billingResult, list) -> onPurchasesUpdated(BillingBaseFragment.this, billingResult, list);

    public final void initBillingClient() {
        this.billingClient = PlayBillingClient.newBuilder(this).setListener(this.purchaseListener).enablePendingPurchases().build();
        startConnection();
    }

    public final void startConnection() {
        PlayBillingClient client = this.billingClient;
        if (client != null) {
            client.startConnection(new BillingStateListener() {
                @Override
                public void onDisconnected() {
                }

                @Override
                public void onSetupFinished(BillingResult billingResult) {
                    nw1.e(billingResult, "billingResult");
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
        SkuQueryParams.Builder paramsBuilder = SkuQueryParams.newBuilder();
        nw1.d(paramsBuilder, "newBuilder(...)");
        paramsBuilder.setSkusList(productList).setType("inapp");
        PlayBillingClient client = this.billingClient;
        if (client != null) {
            client.querySkuDetailsAsync(paramsBuilder.build(), (billingResult, skuDetailsList) -> onProductDetailsResult(this, billingResult, skuDetailsList));
        }
    }

    public static final void onProductDetailsResult(BillingBaseFragment this$0, BillingResult billingResult, List list) {
        nw1.e(this$0, "");
        nw1.e(billingResult, "billingResult");
        if (billingResult.getResponseCode() != 0 || list == null || ((Collection) list).isEmpty()) {
            return;
        }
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
                FlowParams flowParams = FlowParams.newBuilder().setSkuDetails(skuDetails).build();
                nw1.d(flowParams, "build(...)");
                PlayBillingClient billingClient = this.billingClient;
                if (billingClient != null) {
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
            ce4 unit = ce4.a;
            return;
        }
        notifyBillingError(10, "Billing not initialized.");
    }

    public final void onProductNotAvailable() {
    }

    public final void notifyBillingError(int responseCode, String message) {
        nw1.e(message, "message");
        if (responseCode != 1) {
            runOnUiThread(() -> showPurchaseFailedDialog(BillingBaseFragment.this));
        }
    }

    public static final void showPurchaseFailedDialog(BillingBaseFragment this$0) {
        nw1.e(this$0, "");
        try {
            this$0.dialogBuilder().setTitle(R.string.purchase_fail_title).setMessage(R.string.purchase_fail_message).setCancelable(false).setPositiveButton(this$0.getString(R.string.ok), null).show();
        } catch (Exception e) {
            ErrorLogger.INSTANCE.report(e, false);
        }
    }

    public static final void onPurchasesUpdated(BillingBaseFragment this$0, BillingResult billingResult, List list) {
        nw1.e(this$0, "");
        nw1.e(billingResult, "billingResult");
        int responseCode = billingResult.getResponseCode();
        if (responseCode != 0) {
            if (responseCode != 7) {
                this$0.notifyBillingError(billingResult.getResponseCode(), "");
                return;
            } else {
                this$0.onPurchaseSuccess();
                return;
            }
        }
        if (list != null) {
            for (Purchase purchase : (List<Purchase>) list) {
                nw1.b(purchase);
                this$0.acknowledgePurchase(purchase);
            }
        }
    }

    public final void onPurchaseSuccess() {
        AppPrefs.from(this).setPurchased(true);
        try {
            dialogBuilder().setTitle(R.string.purchase_success_title).setMessage(R.string.purchase_success_message).setPositiveButton(getString(R.string.ok), null).show();
        } catch (Exception e) {
            ErrorLogger.reportWithDefaults(ErrorLogger.INSTANCE, e, false, 2, null);
            try {
                Toast.makeText(this, R.string.purchase_success_message, 0).show();
            } catch (Exception e2) {
                ErrorLogger.reportWithDefaults(ErrorLogger.INSTANCE, e2, false, 2, null);
                e2.printStackTrace();
            }
        }
        PurchaseCallback purchaseCallback = this.resultListener;
        if (purchaseCallback != null) {
            purchaseCallback.onPurchaseSuccess();
        }
    }

    public final void acknowledgePurchase(Purchase purchase) {
        if (purchase.d() == 1 && !purchase.g()) {
            AcknowledgeParams params = AcknowledgeParams.newBuilder().setPurchaseToken(purchase.e()).build();
            nw1.d(params, "build(...)");
            PlayBillingClient client = this.billingClient;
            if (client != null) {
                client.acknowledgePurchase(params, (billingResult) -> onAcknowledgeResult(BillingBaseFragment.this, billingResult));
            }
        }
    }

    public static final void onAcknowledgeResult(BillingBaseFragment this$0, BillingResult billingResult) {
        nw1.e(this$0, "");
        nw1.e(billingResult, "billingResult");
        billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        nw1.d(debugMessage, "getDebugMessage(...)");
        this$0.onPurchaseSuccess();
    }

    public final void setResultListener(PurchaseCallback listener) {
        this.resultListener = listener;
    }
}
