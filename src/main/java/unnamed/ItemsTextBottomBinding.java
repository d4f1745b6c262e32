/*
 * Binds the text tools layout: a FrameLayout root and the view with id panel, taken as a
 * LinearLayout. No variables are bound, so the binding cycle only sets and clears one dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelledex.gallery.R;

/**
 * Binding of layout items_text_bottom (root tag "layout/items_text_bottom_0"): editor text tools,
 * included in activity_editimage.
 */
public class ItemsTextBottomBinding extends ViewDataBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Sends the view with id panel to slot 1 of the mapped array.
        sViewsWithIds.put(R.id.panel, 1);
    }

    public final FrameLayout rootLayout;
    public final LinearLayout panel;

    public long dirtyFlags;

    public ItemsTextBottomBinding(BindingComponent bindingComponent, View root) {
        // Two slots are mapped: 0 is the root, 1 the panel from the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemsTextBottomBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Set to all flags, then invalidateAll narrows it to 1 and requests a rebind.
        this.dirtyFlags = -1L;
        // These casts throw ClassCastException if the layout's panel or root changes view type.
        this.panel = (LinearLayout) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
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
