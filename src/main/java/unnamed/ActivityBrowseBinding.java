/*
 * Builds the binding for the browse screen: mapBindings gathers the inflated views into an array
 * indexed by slot, and the private constructor casts each slot into the fields of BrowseBinding.
 * No variables are bound, so dirtyFlags is the only state; its three methods read and write it
 * under the same lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.pelledex.gallery.R;

/**
 * Binding of layout activity_browse (root tag "layout/activity_browse_0"): maps its inflated
 * views into the fields of BrowseBinding.
 */
public class ActivityBrowseBinding extends BrowseBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Five slots, 0 to 4: the include on slot 0, the root, puts the layout_toolbar binding in
        // slot 1, which the constructor casts to LayoutToolbarBinding.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {1}, new int[] {R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to the slot the constructor reads: progressBar 2, webView 3, loadingView 4;
        // changing a number here means changing the matching cast.
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.webView, 3);
        sViewsWithIds.put(R.id.loadingView, 4);
    }

    public final CoordinatorLayout rootLayout;
    public long dirtyFlags;

    public ActivityBrowseBinding(BindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityBrowseBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LayoutToolbarBinding) bindings[1], (ProgressBar) bindings[2], (WebView) bindings[3], (View) bindings[4]);
        // Starts with every bit set (-1), then invalidateAll narrows it to 1 and requests a
        // rebind, so bindings stay pending until executeBindings clears them.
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
