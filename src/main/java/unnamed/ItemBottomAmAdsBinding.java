/*
 * Binds a layout that has no ids and no variables. Only the root FrameLayout is mapped, into the
 * single slot of the bindings array, so sViewsWithIds is null. The dirty flag is set on
 * construction and by invalidateAll, which also requests a rebind, and executeBindings clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.pelledex.gallery.R;

/**
 * Binding of layout item_bottom_am_ads (root tag "layout/item_bottom_am_ads_0"): native ad card.
 */
public class ItemBottomAmAdsBinding extends ViewDataBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public final FrameLayout rootLayout;
    public long dirtyFlags;

    public ItemBottomAmAdsBinding(BindingComponent bindingComponent, View root) {
        // One slot, because the root is the only view mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemBottomAmAdsBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // A root that is not a FrameLayout makes this cast throw at construction.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Nothing is bound from variables, so executing only clears the dirty flags.
        synchronized (this) {
            // Cleared under the lock on this, which hasPendingBindings also takes.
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
        // The rebind is requested outside the lock, after the flag is set.
        this.requestRebind();
    }
}
