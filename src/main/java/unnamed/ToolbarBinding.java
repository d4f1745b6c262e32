package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * Binding of layout layout_toolbar, the toolbar include: the toolbar. LayoutToolbarBinding maps
 * it; callers hold it as ToolbarBinding, LayoutToolbarBinding or x12.
 */
public abstract class ToolbarBinding extends ViewDataBinding {

    public final Toolbar toolbar;

    protected ToolbarBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
    }
}
