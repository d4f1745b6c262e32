package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Stands in for androidx.databinding.DataBindingUtil under the name BindingInflater
 * (databinding-runtime is not served by Maven Central); the work is done by DataBinder.
 */
public final class BindingInflater {

    private BindingInflater() {
    }

    public static <T extends DataBinder> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        return DataBinder.inflate(inflater, layoutId, parent, attachToParent);
    }
}
