/*
 * Maps the inflated activity_ip layout into the fields declared by the abstract
 * ActivityPickBinding. Slot 1, the toolbar include, and slot 2, the container, are passed up to
 * the parent constructor, and this class keeps only the root and its own dirty flag. Construction
 * finishes with invalidateAll. executeBindings clears the flag, and hasPendingBindings reads it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.pelledex.gallery.R;

/**
 * Binding of layout activity_ip (root tag "layout/activity_ip_0"): maps its inflated views into
 * the fields of ActivityPickBinding.
 */
public class ActivityIpBinding extends ActivityPickBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Three slots cover the root (0), the layout_toolbar include binding (1) and the container
        // id (2).
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {1}, new int[] {R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 2);
    }

    public final CoordinatorLayout rootLayout;
    public long dirtyFlags;

    public ActivityIpBinding(BindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityIpBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent stores appBar and container as final fields, so the slots are cast here,
        // before this class's own fields are set.
        super(bindingComponent, root, 0, (LayoutToolbarBinding) bindings[1], (FrameLayout) bindings[2]);
        // This only sets the flag for a moment: invalidateAll below resets it to 1 and requests a
        // rebind.
        this.dirtyFlags = -1L;
        this.rootLayout = (CoordinatorLayout) bindings[0];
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
