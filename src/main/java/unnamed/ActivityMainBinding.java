/*
 * Gives typed access to the home screen's views: a drawer root, a content area, a toolbar include,
 * a selection bar, search, tabs, a pager, a bottom bar with buttons, a speed-dial menu and a
 * navigation layout. The public constructor maps 13 slots from the tables. The private constructor
 * casts each slot or wraps it in a nested binding, clears the root's tag and marks the binding
 * dirty. The static inflate method builds an instance from R.layout.activity_main. The dirty-flag
 * methods share one long guarded by the instance lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.leinardi.android.speeddial.SpeedDialView;
import com.pelledex.gallery.R;
import com.pelledex.gallery.lib.materialsearchview.MaterialSearchView;
import com.pelledex.gallery.view.ViewPager;

/**
 * Binding of layout activity_main (root tag "layout/activity_main_0"): home screen (MainActivity,
 * MediaViewerActivity).
 */
public class ActivityMainBinding extends ViewDataBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new IncludedLayouts(13);
        // The include sits inside slot 2, and its layout_toolbard binding fills slot 3. No field
        // reads slot 2, so that container view is only reached through the views around it.
        sIncludes.setIncludes(2, new String[] {"layout_toolbard"}, new int[] {3}, new int[] {R.layout.layout_toolbard});
        sViewsWithIds = new SparseIntArray();
        // Slots 4 and 12 hold plain views, not include bindings, which is why the constructor
        // wraps them with LayoutSelectionToolbarBinding.bind and NavLayoutBinding.bind instead of
        // casting them.
        sViewsWithIds.put(R.id.contentLayout, 1);
        sViewsWithIds.put(R.id.selectionLayout, 4);
        sViewsWithIds.put(R.id.searchView, 5);
        sViewsWithIds.put(R.id.tabLayout, 6);
        sViewsWithIds.put(R.id.viewPager, 7);
        sViewsWithIds.put(R.id.bottomBar, 8);
        sViewsWithIds.put(R.id.menuButton, 9);
        sViewsWithIds.put(R.id.floatingActionButton, 10);
        sViewsWithIds.put(R.id.actionMenu, 11);
        sViewsWithIds.put(R.id.navLayout, 12);
    }

    public final DrawerLayout drawerLayout;
    public final CoordinatorLayout contentLayout;
    public final LayoutToolbardBinding appBar;
    public final LayoutSelectionToolbarBinding selectionLayout;
    public final MaterialSearchView searchView;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    public final LinearLayout bottomBar;
    public final AppCompatImageView menuButton;
    public final FloatingActionButton floatingActionButton;
    public final SpeedDialView actionMenu;
    public final NavLayoutBinding navLayout;

    public long dirtyFlags;

    public ActivityMainBinding(BindingComponent bindingComponent, View root) {
        // The count of 13 covers slots 0 to 12. This matches both IncludedLayouts(13) and the
        // highest id slot, navLayout at 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivityMainBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        this.contentLayout = (CoordinatorLayout) bindings[1];
        this.appBar = (LayoutToolbardBinding) bindings[3];
        // If the selection view is absent, the slot is null and the field stays null instead of
        // calling bind. Code that uses selectionLayout must allow for null.
        this.selectionLayout = (bindings[4] != null) ? LayoutSelectionToolbarBinding.bind((View) bindings[4]) : null;
        this.searchView = (MaterialSearchView) bindings[5];
        this.tabLayout = (TabLayout) bindings[6];
        this.viewPager = (ViewPager) bindings[7];
        this.bottomBar = (LinearLayout) bindings[8];
        this.menuButton = (AppCompatImageView) bindings[9];
        this.floatingActionButton = (FloatingActionButton) bindings[10];
        this.actionMenu = (SpeedDialView) bindings[11];
        // navLayout follows the same null rule as selectionLayout: it is wrapped only when slot 12
        // holds a view.
        this.navLayout = (bindings[12] != null) ? NavLayoutBinding.bind((View) bindings[12]) : null;
        // The drawer is slot 0, the root view. Its tag is cleared only after every other field has
        // been assigned.
        this.drawerLayout = (DrawerLayout) bindings[0];
        this.drawerLayout.setTag(null);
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

    /**
     * The returned type comes from DataBinder.inflate's generic result for R.layout.activity_main.
     * Passing a null parent means the inflated root is not added to any view group by this call.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return DataBinder.inflate(inflater, R.layout.activity_main, null, false);
    }
}
