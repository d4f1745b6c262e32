/*
 * Binds the home toolbar layout, keeping the AppBarLayout root, the Toolbar and the actionAds
 * image view as fields for callers to reach. No variables are bound, so executeBindings only
 * clears the one dirty flag that invalidateAll sets.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.pelledex.gallery.R;

/**
 * Binding of layout layout_toolbard (root tag "layout/layout_toolbard_0"): home toolbar include
 * with the remove-ads button (activity_main's appBar).
 */
public class LayoutToolbardBinding extends ViewDataBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        // These ids fill slots 1 and 2 of the mapped array; slot 0 holds the root.
        sViewsWithIds.put(R.id.actionAds, 2);
    }

    public final AppBarLayout rootLayout;
    public final Toolbar toolbar;
    public final AppCompatImageView actionAds;

    public long dirtyFlags;

    public LayoutToolbardBinding(BindingComponent bindingComponent, View root) {
        // Three slots: root, toolbar, actionAds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutToolbardBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Starts with all flags set; invalidateAll below narrows it to 1 and requests a rebind.
        this.dirtyFlags = -1L;
        // The casts fix the view types; a layout that changes either view's class makes
        // construction throw ClassCastException.
        this.toolbar = (Toolbar) bindings[1];
        this.actionAds = (AppCompatImageView) bindings[2];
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
