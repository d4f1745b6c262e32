// Stand-in for androidx.databinding.DataBindingUtil (databinding-runtime, not on Maven Central) under the name
// BindingHelper: the work is done by DataBinder.
package unnamed;

import android.app.Activity;

public final class BindingHelper {

    private BindingHelper() {
    }

    public static <T extends DataBinder> T setContentView(Activity activity, int layoutId) {
        return DataBinder.setContentView(activity, layoutId);
    }
}
