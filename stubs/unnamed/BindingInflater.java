// Stand-in for androidx.databinding.DataBindingUtil (databinding-runtime, not on Maven Central) under the name
// BindingInflater: the work is done by DataBinder.
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public final class BindingInflater {

    private BindingInflater() {
    }

    public static <T extends DataBinder> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        return DataBinder.inflate(inflater, layoutId, parent, attachToParent);
    }
}
