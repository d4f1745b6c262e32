/*
 * Gives typed access to the folder picker layout: the toolbar include, a frame container and two
 * floating action buttons. Construction maps the root view into a 5-slot array using the static
 * include and id tables. Each slot is then cast into a final field, and the root's tag is cleared.
 * Rebinding only moves the shared dirty flag, because no variables are bound.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelledex.gallery.R;

/**
 * Binding of layout activity_folder_pick (root tag "layout/activity_folder_pick_0"): folder
 * picker host (FolderPickFragment reads fabAdd and btnSelected).
 */
public class ActivityFolderPickBinding extends ViewDataBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // The root, slot 0, holds a layout_toolbar include whose binding fills slot 1. The size of
        // 5 covers the root, the include and three id slots.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {1}, new int[] {R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 4 are read back in the private constructor as a FrameLayout and two
        // FloatingActionButtons. Changing a number here requires the same change to the matching
        // cast.
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.btnSelected, 3);
        sViewsWithIds.put(R.id.fabAdd, 4);
    }

    public final CoordinatorLayout rootLayout;
    public final LayoutToolbarBinding appBar;
    public final FrameLayout container;
    public final FloatingActionButton btnSelected;
    public final FloatingActionButton fabAdd;

    public long dirtyFlags;

    public ActivityFolderPickBinding(BindingComponent bindingComponent, View root) {
        // The count of 5 must be greater than the highest slot used (4), or the cast of
        // bindings[4] would go past the end of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityFolderPickBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        this.appBar = (LayoutToolbarBinding) bindings[1];
        this.container = (FrameLayout) bindings[2];
        this.btnSelected = (FloatingActionButton) bindings[3];
        this.fabAdd = (FloatingActionButton) bindings[4];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // The tag is cleared only after every field has been assigned from its slot. invalidateAll
        // runs last, so any rebind it requests sees fully set fields.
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
