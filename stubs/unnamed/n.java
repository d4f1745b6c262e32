// Stand-in for androidx.databinding.DataBindingUtil (databinding-runtime, not on Maven Central) under its minified
// name n (a = setContentView): the work is done by DataBinder.
package unnamed;

import android.app.Activity;

public final class n {

    private n() {
    }

    public static <T extends DataBinder> T a(Activity activity, int layoutId) {
        return DataBinder.setContentView(activity, layoutId);
    }
}
