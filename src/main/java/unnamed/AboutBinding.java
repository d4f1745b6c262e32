/*
 * Binds the views of an about-screen layout for the data-binding runtime: the constructor collects
 * 19 views by index, passes 18 of them to ViewDataBinding2 and keeps the root CoordinatorLayout
 * itself. No variables are bound, so the dirty-flag methods only track whether a rebind is
 * pending: invalidateAllBindings sets the flag and schedules a rebind, runBindings clears it, and
 * hasPending reports it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;
import com.pelledex.gallery.R;
import com.pelledex.gallery.view.kb.KBView;
import com.pelledex.gallery.view.my.HeaderTextView;
import com.pelledex.gallery.view.my.SettingLayout;

public class AboutBinding extends ViewDataBinding2 {

    public static final DataBinder.i bindingComponent = null;

    /**
     * Maps each layout view id to its slot in the collected views array; slot 0 is absent because
     * it holds the root.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.appbar, 1);
        viewIdMap.put(R.id.collapsingtoolbar, 2);
        viewIdMap.put(R.id.iv_header, 3);
        viewIdMap.put(R.id.sad, 4);
        viewIdMap.put(R.id.toolbar, 5);
        viewIdMap.put(R.id.about_app_card, 6);
        viewIdMap.put(R.id.about_app_title, 7);
        viewIdMap.put(R.id.about_app_light_description, 8);
        viewIdMap.put(R.id.about_version_item_sub, 9);
        viewIdMap.put(R.id.card_view1, 10);
        viewIdMap.put(R.id.general_setting_title, 11);
        viewIdMap.put(R.id.sl_report_bug, 12);
        viewIdMap.put(R.id.sl_rate, 13);
        viewIdMap.put(R.id.sl_more_app, 14);
        viewIdMap.put(R.id.sl_whats_new, 15);
        viewIdMap.put(R.id.card_view2, 16);
        viewIdMap.put(R.id.sl_privacy_policy, 17);
        viewIdMap.put(R.id.extraBottomSpace, 18);
    }

    public final CoordinatorLayout coordinator;
    /**
     * Starts at -1 so the binding already counts as pending before invalidateAllBindings runs; any
     * non-zero value means pending.
     */
    public long dirtyFlags = -1L;

    public AboutBinding(BindingComponent bindingCore, View rootview) {
        // The 19 slots are the 18 mapped views plus the root at index 0.
        this(bindingCore, rootview, DataBinder.collectViews(bindingCore, rootview, 19,
                bindingComponent, viewIdMap));
    }

    public AboutBinding(BindingComponent bindingCore, View view, Object[] views) {
        // Each cast picks a slot by its viewIdMap index, e.g. views[6] is about_app_card; the
        // argument order follows the superclass constructor's parameters, not the slot order.
        super(bindingCore, view, 0, (MaterialCardView)views[6], (AppCompatTextView)views[8], (AppCompatTextView)views[7], (AppCompatTextView)views[9], (AppBarLayout)views[1], (MaterialCardView)views[10], (MaterialCardView)views[16], (CollapsingToolbarLayout)views[2], (Space)views[18], (HeaderTextView)views[11], (KBView)views[3], (AppCompatImageView)views[4], (SettingLayout)views[14], (SettingLayout)views[17], (SettingLayout)views[13], (SettingLayout)views[12], (SettingLayout)views[15], (Toolbar)views[5]);
        this.coordinator = (CoordinatorLayout)views[0];
        this.coordinator.setTag(null);
        this.tagRoot(view);
        // Marks everything dirty and schedules the first rebind once the root is tagged.
        this.invalidateAllBindings();
    }

    @Override
    public void runBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPending() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAllBindings() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.scheduleRebind();
    }
}
