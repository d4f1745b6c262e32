// Stand-in for androidx.databinding.DataBindingUtil (databinding-runtime, not on Maven Central) under its minified
// name ye0 (j = setContentView): the work is done by DataBinder.
package unnamed;

import android.app.Activity;

public final class ye0 {

    private ye0() {
    }

    public static <T extends DataBinder> T j(Activity activity, int layoutId) {
        return DataBinder.setContentView(activity, layoutId);
    }
}
