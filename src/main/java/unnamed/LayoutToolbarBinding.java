/*
 * Binds the toolbar layout: the AppBarLayout root is kept here, and the Toolbar, found by id, is
 * handed to the superclass constructor. No variables are bound, so the binding cycle only sets and
 * clears one dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.pelledex.gallery.R;

/**
 * Binding of layout layout_toolbar (root tag "layout/layout_toolbar_0"): maps the toolbar include
 * into ToolbarBinding's field.
 */
public class LayoutToolbarBinding extends x12 {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Puts the view with id toolbar in slot 1, which the constructor passes to super.
        sViewsWithIds.put(R.id.toolbar, 1);
    }

    public final AppBarLayout rootLayout;
    public long dirtyFlags;

    public LayoutToolbarBinding(BindingComponent bindingComponent, View root) {
        // Two slots: 0 for the root, 1 for the toolbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LayoutToolbarBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Toolbar) bindings[1]);
        // All flags set, then invalidateAll leaves 1 and requests a rebind, so a binding is
        // pending from construction on.
        this.dirtyFlags = -1L;
        this.rootLayout = (AppBarLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Nothing is bound from variables, so executing only clears the dirty flags.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
