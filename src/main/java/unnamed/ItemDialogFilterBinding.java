/*
 * Keeps the views of an inflated row, a LinearLayout root and the AppCompatCheckBox cbName, and
 * tracks pending rebinds with one dirty flag that invalidateAll sets, executeBindings clears and
 * hasPendingBindings reads.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.pelledex.gallery.R;

/**
 * Binding of layout item_dialog_filter (root tag "layout/item_dialog_filter_0"): extension filter
 * row (FilterAndSortDialogs).
 */
public class ItemDialogFilterBinding extends ViewDataBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps the view id cbName to slot 1 of the bindings array; slot 0 always holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cbName, 1);
    }

    public final LinearLayout rootLayout;
    public final AppCompatCheckBox cbName;

    public long dirtyFlags;

    public ItemDialogFilterBinding(BindingComponent bindingComponent, View root) {
        // The count 2 covers the root plus the one mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemDialogFilterBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Slot indexes must match sViewsWithIds, or these casts fail at run time.
        this.cbName = (AppCompatCheckBox) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Called last, so every field is already assigned when the rebind is requested.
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
