/*
 * Keeps the views of an inflated row, a LinearLayout root, the TextView txtPath and the
 * AppCompatImageView ivRemove, and tracks pending rebinds with a dirty flag that invalidateAll
 * sets to 1, executeBindings clears and hasPendingBindings tests.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelledex.gallery.R;

/**
 * Binding of layout item_included_folder (root tag "layout/item_included_folder_0"):
 * included/excluded folder row (InExcludeFolderActivity).
 */
public class ItemIncludedFolderBinding extends ViewDataBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The ids map to slots 1 and 2 of the bindings array; the root is at slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtPath, 1);
        sViewsWithIds.put(R.id.ivRemove, 2);
    }

    public final LinearLayout rootLayout;
    public final TextView txtPath;
    public final AppCompatImageView ivRemove;

    public long dirtyFlags;

    public ItemIncludedFolderBinding(BindingComponent bindingComponent, View root) {
        // The count 3 is the root plus the two mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemIncludedFolderBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Each cast uses the slot given to that id above; moving an id to another slot means
        // changing its cast as well.
        this.txtPath = (TextView) bindings[1];
        this.ivRemove = (AppCompatImageView) bindings[2];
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
            // Stays true from the last invalidateAll until executeBindings runs.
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
