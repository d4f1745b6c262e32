// Stand-in for androidx.databinding.DataBindingUtil (databinding-runtime, not on Maven Central) under the name
// BindingUtils: the work is done by DataBinder.
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class BindingUtils {

    private BindingUtils() {
    }

    public static <T extends DataBinder> T setContentView(Activity activity, int layoutId) {
        return DataBinder.setContentView(activity, layoutId);
    }

    public static <T extends DataBinder> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        return DataBinder.inflate(inflater, layoutId, parent, attachToParent);
    }

    public static <T extends DataBinder> T getBinding(View view) {
        return DataBinder.getBinding(view);
    }
}
