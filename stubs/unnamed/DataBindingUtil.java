// Stand-in for androidx.databinding.DataBindingUtil (databinding-runtime, not on Maven Central): the work is done
// by DataBinder.
package unnamed;

import android.app.Activity;

public final class DataBindingUtil {

    private DataBindingUtil() {
    }

    public static <T extends DataBinder> T setContentView(Activity activity, int layoutId) {
        return DataBinder.setContentView(activity, layoutId);
    }
}
