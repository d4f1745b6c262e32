/*
 * Copies every entry of the stored extras into the Bundle passed to c, replacing values under the
 * same keys; null extras leaves that Bundle unchanged.
 */
package unnamed;

import android.os.Bundle;

public final class BundleMerger implements sf9 {
    public final Bundle extras;

    public BundleMerger(Bundle bundle) {
        this.extras = bundle;
    }

    @Override // unnamed.sf9
    public final void c(Object obj) {
        Bundle savedState = (Bundle) obj;
        Bundle bundle = this.extras;
        if (bundle != null) {
            savedState.putAll(bundle);
        }
    }
}
