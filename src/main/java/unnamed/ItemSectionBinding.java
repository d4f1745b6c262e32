/*
 * Keeps the views of an inflated section header, a LinearLayout root and the TextView title, and
 * tracks pending rebinds with a dirty flag that invalidateAll sets, executeBindings clears and
 * hasPendingBindings reads.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelledex.gallery.R;

/**
 * Binding of layout item_section (root tag "layout/item_section_0"): grid section header
 * (MediaGridFragment, StatusMediaFragment).
 */
public class ItemSectionBinding extends ViewDataBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The title id maps to slot 1; slot 0 is always the root.
        sViewsWithIds.put(R.id.title, 1);
    }

    public final LinearLayout rootLayout;
    public final TextView title;

    public long dirtyFlags;

    public ItemSectionBinding(BindingComponent bindingComponent, View root) {
        // The count 2 covers the root and the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemSectionBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // The cast must match the view stored in slot 1, or it fails at run time.
        this.title = (TextView) bindings[1];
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
            // Setting the flag before requestRebind means hasPendingBindings reports true until
            // executeBindings clears it.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
