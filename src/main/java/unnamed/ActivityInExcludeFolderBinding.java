/*
 * Gives typed access to the included/excluded folders screen: the toolbar include, a recycler, a
 * hint text and an add button. The public constructor builds a 5-slot array from the include and
 * id tables. The private constructor casts those slots into final fields, clears the root's tag
 * and marks the binding dirty. Because no variables are bound, executeBindings only resets the
 * shared flag that hasPendingBindings reads.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelledex.gallery.R;

/**
 * Binding of layout activity_in_exclude_folder (root tag "layout/activity_in_exclude_folder_0"):
 * included/excluded folders (InExcludeFolderActivity).
 */
public class ActivityInExcludeFolderBinding extends ViewDataBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // The root, slot 0, holds the layout_toolbar include. The include's binding object, not
        // its view, is put in slot 1 and stored as appBar.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {1}, new int[] {R.layout.layout_toolbar});
        // The ids use slots 2 to 4, after the root and the include. Their order here sets the
        // indices cast in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler, 2);
        sViewsWithIds.put(R.id.txtHint, 3);
        sViewsWithIds.put(R.id.fabAdd, 4);
    }

    public final CoordinatorLayout rootLayout;
    public final LayoutToolbarBinding appBar;
    public final RecyclerView recycler;
    public final AppCompatTextView txtHint;
    public final FloatingActionButton fabAdd;

    public long dirtyFlags;

    public ActivityInExcludeFolderBinding(BindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityInExcludeFolderBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The -1 is replaced by 1 when invalidateAll runs at the end of this constructor, so
        // hasPendingBindings reports true until the first execution.
        this.dirtyFlags = -1L;
        this.appBar = (LayoutToolbarBinding) bindings[1];
        this.recycler = (RecyclerView) bindings[2];
        this.txtHint = (AppCompatTextView) bindings[3];
        this.fabAdd = (FloatingActionButton) bindings[4];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // This runs after the casts and the tag reset, so the fields are already set when a rebind
        // is requested.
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
