package unnamed;

import android.app.Activity;

/**
 * Stands in for androidx.databinding.DataBindingUtil under its minified name n (a =
 * setContentView); databinding-runtime is not served by Maven Central. The work is done by DataBinder.
 */
public final class n {

    private n() {
    }

    public static <T extends DataBinder> T a(Activity activity, int layoutId) {
        return DataBinder.setContentView(activity, layoutId);
    }
}
