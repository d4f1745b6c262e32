package unnamed;

import android.app.Activity;

/**
 * Stands in for androidx.databinding.DataBindingUtil under its minified name ye0 (j =
 * setContentView); databinding-runtime is not served by Maven Central. The work is done by DataBinder.
 */
public final class ye0 {

    private ye0() {
    }

    public static <T extends DataBinder> T j(Activity activity, int layoutId) {
        return DataBinder.setContentView(activity, layoutId);
    }
}
