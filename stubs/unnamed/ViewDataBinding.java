// Stand-in for androidx.databinding.ViewDataBinding (databinding-runtime, not on Maven Central) under its own name:
// the base every binding class of the app extends; the behaviour is in DataBinder.
package unnamed;

import android.view.View;

public abstract class ViewDataBinding extends DataBinder {

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
