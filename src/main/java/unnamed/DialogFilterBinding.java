/*
 * Exposes the filter dialog's list view as rvFilters. The constructor maps the root and that one
 * id, and inflate returns a ready binding without attaching its view anywhere. No variables are
 * bound, so the dirty flag only records whether executeBindings has run since the last
 * invalidateAll.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelledex.gallery.R;

/**
 * Binding of layout dialog_filter (root tag "layout/dialog_filter_0"): extension filter dialog
 * (FilterAndSortDialogs).
 */
public class DialogFilterBinding extends ViewDataBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 of the mapped array; slot 0 holds the root.
        sViewsWithIds.put(R.id.rvFilters, 1);
    }

    public final LinearLayout rootLayout;
    public final RecyclerView rvFilters;

    public long dirtyFlags;

    public DialogFilterBinding(BindingComponent bindingComponent, View root) {
        // Two slots, for the root and rvFilters; the count covers the highest index in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private DialogFilterBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        this.rvFilters = (RecyclerView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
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
        // Runs after the flag is set and outside the lock, so the rebind it asks for finds
        // hasPendingBindings true.
        this.requestRebind();
    }

    /** The component argument is ignored: the app declares no binding adapters. */
    public static DialogFilterBinding inflate(LayoutInflater inflater, Object component) {
        // The view is inflated with a null parent and attach false, so the caller places the root
        // itself; the binding type comes from this method's return type.
        return DataBinder.inflate(inflater, R.layout.dialog_filter, null, false);
    }
}
