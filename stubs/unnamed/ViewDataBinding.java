package unnamed;

import android.view.View;

/**
 * Stands in for androidx.databinding.ViewDataBinding (databinding-runtime is not served by Maven
 * Central) under its own name: the base every binding class of the app extends. The behaviour is
 * in DataBinder; ak4 is the same class under its minified name.
 */
public abstract class ViewDataBinding extends DataBinder implements ak4 {

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
