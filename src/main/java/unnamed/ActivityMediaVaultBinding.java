/*
 * Declares the views of the paged media layout as final fields, assigned once from constructor
 * arguments. It has no slot mapping or dirty-flag logic of its own: a subclass such as
 * ActivityRecycleBinBinding casts the inflated slots and passes them in. The selection bar is
 * typed as a nested binding, and the toolbar is typed as an include binding.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.pelledex.gallery.lib.materialsearchview.MaterialSearchView;
import com.pelledex.gallery.view.ViewPager;

/**
 * Binding of layout activity_recycle_bin: paged media screen shared by the recycle bin, vault,
 * hidden folders, media colour, status saver and album screens. Holds the views;
 * ActivityRecycleBinBinding maps them.
 */
public abstract class ActivityMediaVaultBinding extends ViewDataBinding {

    public final CoordinatorLayout contentLayout;
    public final AppBarLayout toolbarContainer;
    public final LayoutToolbarBinding toolbarLayout;
    public final MaterialSearchView searchView;
    /**
     * This can be null: ActivityRecycleBinBinding passes null when its selection slot is empty.
     */
    public final LayoutSelectionToolbarBinding selectionLayout;
    public final LinearLayout headerLayout;
    public final TabLayout tablayout;
    public final ViewPager viewPager;
    public final FloatingActionButton actionButton;

    /**
     * The arguments are stored in the order given, with no null checks. localFieldCount is passed
     * to the parent, and ActivityRecycleBinBinding passes 0.
     */
    protected ActivityMediaVaultBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, CoordinatorLayout contentLayout, AppBarLayout toolbarContainer, LayoutToolbarBinding toolbarLayout, MaterialSearchView searchView, LayoutSelectionToolbarBinding selectionLayout, LinearLayout headerLayout, TabLayout tablayout, ViewPager viewPager, FloatingActionButton actionButton) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.toolbarContainer = toolbarContainer;
        this.toolbarLayout = toolbarLayout;
        this.searchView = searchView;
        this.selectionLayout = selectionLayout;
        this.headerLayout = headerLayout;
        this.tablayout = tablayout;
        this.viewPager = viewPager;
        this.actionButton = actionButton;
    }
}
