/*
 * Maps the inflated activity_recycle_bin layout into the fields declared by
 * ActivityMediaVaultBinding. The public constructor builds an 11-slot array from the include and
 * id tables. The private constructor casts the child slots and passes them to the parent
 * constructor, and it wraps the selection slot in a nested binding when that slot is present. This
 * class keeps only the FrameLayout root and a dirty flag, which invalidateAll sets,
 * executeBindings clears and hasPendingBindings reads.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.pelledex.gallery.R;
import com.pelledex.gallery.lib.materialsearchview.MaterialSearchView;
import com.pelledex.gallery.view.ViewPager;

/**
 * Binding of layout activity_recycle_bin (root tag "layout/activity_recycle_bin_0"): maps its
 * inflated views into the fields of ActivityMediaVaultBinding.
 */
public class ActivityRecycleBinBinding extends ActivityMediaVaultBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new IncludedLayouts(11);
        // The include sits inside slot 3, and its layout_toolbar binding fills slot 4. No field
        // reads slot 3 itself.
        sIncludes.setIncludes(3, new String[] {"layout_toolbar"}, new int[] {4}, new int[] {R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        // The ids skip 3 and 4 because those slots belong to the include. Slots 1, 2 and 5 to 10
        // are cast in the parent constructor call in this same order.
        sViewsWithIds.put(R.id.contentLayout, 1);
        sViewsWithIds.put(R.id.toolbarContainer, 2);
        sViewsWithIds.put(R.id.searchView, 5);
        sViewsWithIds.put(R.id.selectionLayout, 6);
        sViewsWithIds.put(R.id.headerLayout, 7);
        sViewsWithIds.put(R.id.tablayout, 8);
        sViewsWithIds.put(R.id.viewPager, 9);
        sViewsWithIds.put(R.id.actionButton, 10);
    }

    public final FrameLayout rootLayout;
    public long dirtyFlags;

    public ActivityRecycleBinBinding(BindingComponent bindingComponent, View root) {
        // Eleven slots cover indices 0 to 10. actionButton at slot 10 is the highest index read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityRecycleBinBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 holds a plain View, not an include binding. It is wrapped with
        // LayoutSelectionToolbarBinding.bind only when it is present, and null otherwise, and the
        // parent stores the result as selectionLayout.
        super(bindingComponent, root, 0, (CoordinatorLayout) bindings[1], (AppBarLayout) bindings[2], (LayoutToolbarBinding) bindings[4], (MaterialSearchView) bindings[5], (bindings[6] != null) ? LayoutSelectionToolbarBinding.bind((View) bindings[6]) : null, (LinearLayout) bindings[7], (TabLayout) bindings[8], (ViewPager) bindings[9], (FloatingActionButton) bindings[10]);
        this.dirtyFlags = -1L;
        // The root here is a FrameLayout. The CoordinatorLayout in slot 1 is a child that the
        // parent stores as contentLayout.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // This runs after the parent fields and rootLayout are assigned. It leaves the flag at 1
        // until executeBindings resets it.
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
