/*
 * Gives typed access to the inflated FAQ help screen: its toolbar include, its list and its report
 * button. The public constructor passes the root view, a slot count of 4 and the two static tables
 * to mapBindings. The private constructor then casts each slot of the returned array into a final
 * field. The dirty-flag methods all share one long under the instance lock: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reads it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelledex.gallery.R;

/**
 * Binding of layout activity_faq_help (root tag "layout/activity_faq_help_0"): FAQ screen
 * (FaqHelpActivity).
 */
public class ActivityFaqHelpBinding extends ViewDataBinding {

    /**
     * The include table says that root slot 0 contains one layout_toolbar include, and that
     * include's binding fills slot 1. That is why the constructor casts bindings[1] to
     * LayoutToolbarBinding rather than to a View.
     */
    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {1}, new int[] {R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        // Each id is paired with the array slot its view fills. These numbers must match the
        // indices cast in the private constructor, or the cast fails or a field gets the wrong
        // view.
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.reportButton, 3);
    }

    public final CoordinatorLayout rootLayout;
    public final LayoutToolbarBinding toolbarLayout;
    public final RecyclerView recyclerView;
    public final AppCompatButton reportButton;

    public long dirtyFlags;

    public ActivityFaqHelpBinding(BindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityFaqHelpBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The -1 here does not last: invalidateAll at the end of this constructor replaces it with
        // 1, so a new binding starts with a rebind requested.
        this.dirtyFlags = -1L;
        this.toolbarLayout = (LayoutToolbarBinding) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        this.reportButton = (AppCompatButton) bindings[3];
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
            // This reports true from construction until the first executeBindings, because
            // invalidateAll leaves the flags at 1 and only executeBindings sets them back to 0.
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
