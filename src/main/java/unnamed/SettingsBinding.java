package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of layout activity_settings: settings list (SettingsActivity, as SettingsBinding).
 * Holds the views; ActivitySettingsBinding maps them.
 */
public abstract class SettingsBinding extends ViewDataBinding {

    public final LayoutToolbarBinding toolbarContainer;
    public final RecyclerView recyclerView;

    protected SettingsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, LayoutToolbarBinding toolbarContainer, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.toolbarContainer = toolbarContainer;
        this.recyclerView = recyclerView;
    }
}
