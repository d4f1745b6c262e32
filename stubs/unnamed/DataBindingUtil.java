package unnamed;

import android.app.Activity;

/**
 * Stands in for androidx.databinding.DataBindingUtil (databinding-runtime is not served by Maven
 * Central); the work is done by DataBinder.
 */
public final class DataBindingUtil {

    private DataBindingUtil() {
    }

    public static <T extends DataBinder> T setContentView(Activity activity, int layoutId) {
        return DataBinder.setContentView(activity, layoutId);
    }
}
