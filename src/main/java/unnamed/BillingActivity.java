package unnamed;

import android.os.Bundle;

/**
 * The purchase base under the name the home screen extends (BillingBaseFragment). It connects to
 * billing when created, and a screen that implements PurchaseCallback hears of a purchase.
 */
public abstract class BillingActivity extends BillingBaseFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this instanceof PurchaseCallback) {
            setResultListener((PurchaseCallback) this);
        }
        initBillingClient();
    }
}
