/*
 * Shows hidden folders. onCreate sets the content view, stores its binding and titles the toolbar.
 * onPostCreate then calls setupTabs, which builds a pager adapter holding one AlbumListFragment
 * and links the tab strip to the view pager. setupTabs reads the binding, so it depends on
 * onCreate having run first.
 */
package com.pelledex.gallery.ui.activity.b;

import android.os.Bundle;

import com.google.android.material.tabs.TabLayout;
import com.pelledex.gallery.R;

import androidx.fragment.app.FragmentManager;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ActivityRecycleBinBinding;
import unnamed.AlbumListFragment;
import unnamed.BaseActivity3;
import unnamed.DataBindingUtil;
import unnamed.TabPagerAdapter;
import unnamed.ViewDataBinding;
import unnamed.ViewUtils;

/**
 * Reuses the recycle-bin layout for a single AlbumListFragment tab. The toolbar is titled
 * hidden_folders, and so is the tab label.
 */
public final class HiddenFolderActivity extends BaseActivity3 {
    public TabPagerAdapter pagerAdapter;
    public ActivityRecycleBinBinding binding;

    /**
     * The adapter is given to the view pager before setupWithViewPager, so the tab strip can build
     * its tab from the adapter's pages.
     */
    private final void setupTabs() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
        this.pagerAdapter = new TabPagerAdapter(this, fragmentManager);
        this.pagerAdapter.addFragment(AlbumListFragment.Companion.newInstance(false, true), R.string.hidden_folders);
        TabLayout tabLayout = getBinding().tablayout;
        Intrinsics.checkNotNullExpressionValue(tabLayout, "tablayout");
        ViewUtils.styleTabs(tabLayout);
        getBinding().viewPager.setAdapter(this.pagerAdapter);
        getBinding().tablayout.setupWithViewPager(getBinding().viewPager);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Returns the binding stored by onCreate; any earlier call throws
     * UninitializedPropertyAccessException from Intrinsics.
     */
    public final ActivityRecycleBinBinding getBinding() {
        ActivityRecycleBinBinding activityRecycleBinBinding = this.binding;
        if (activityRecycleBinBinding != null) {
            return activityRecycleBinBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding viewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_recycle_bin);
        Intrinsics.checkNotNullExpressionValue(viewDataBinding, "setContentView(...)");
        setBinding((ActivityRecycleBinBinding) viewDataBinding);
        setupToolbar(getBinding().toolbarLayout.toolbar, getString(R.string.hidden_folders));
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        // Tabs are built here, after onCreate, once the binding and toolbar exist.
        setupTabs();
    }

    public final void setBinding(ActivityRecycleBinBinding activityRecycleBinBinding) {
        Intrinsics.checkNotNullParameter(activityRecycleBinBinding, "<set-?>");
        this.binding = activityRecycleBinBinding;
    }
}
