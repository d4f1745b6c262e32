/*
 * Shows a tabbed pager of media grid fragments, with a menu that opens security settings, rescans
 * the vault folder or switches the layout. onCreate sets the content view and toolbar and clears
 * the app's lock-required flag, then onPostCreate builds the pager. The AppPrefs isShowAllTogether
 * flag picks the layout: true gives image and video tabs, false gives a single page with the tab
 * bar hidden. Toggling that flag recreates the activity to rebuild the pages. A scan walks the
 * vault directory on a worker thread, indexes the files, then reloads every page on the UI thread.
 */
package com.pelledex.gallery.ui.activity.b;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.pelledex.gallery.R;
import com.pelledex.gallery.app.App;
import com.pelledex.gallery.ui.activity.b.setting.SecurityActivity;

import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ActivityMediaVaultBinding;
import unnamed.ActivityUtils;
import unnamed.AppPrefs;
import unnamed.BaseActivity3;
import unnamed.BaseMediaFragment;
import unnamed.DataBindingUtil;
import unnamed.RecycleBinDatabaseHelper;
import unnamed.MediaGridFragment;
import unnamed.MediaVaultPagerAdapter;
import unnamed.ViewDataBinding;
import unnamed.ViewUtils;

public final class MediaVaultActivity extends BaseActivity3 {

    /**
     * Null until setupTabs runs, which is why reloadPages checks it.
     */
    public MediaVaultPagerAdapter pagerAdapter;
    public ActivityMediaVaultBinding binding;

    /**
     * Pages are created with arguments 9 and 10, or 8, depending on the preference.
     * setOffscreenPageLimit(3) covers every page built here, so all fragments stay alive while
     * switching tabs.
     */
    private final void setupTabs() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        this.pagerAdapter = new MediaVaultPagerAdapter(this, fragmentManager);
        if (AppPrefs.getInstance(this).isShowAllTogether()) {
            MediaVaultPagerAdapter mediaVaultPagerAdapter = this.pagerAdapter;
            if (mediaVaultPagerAdapter != null) {
                MediaGridFragment f = MediaGridFragment.Factory.newInstance(9);
                mediaVaultPagerAdapter.addPage(f, R.string.image);
            }
            MediaVaultPagerAdapter mediaVaultPagerAdapter2 = this.pagerAdapter;
            if (mediaVaultPagerAdapter2 != null) {
                MediaGridFragment f2 = MediaGridFragment.Factory.newInstance(10);
                mediaVaultPagerAdapter2.addPage(f2, R.string.videos);
            }
        } else {
            MediaVaultPagerAdapter mediaVaultPagerAdapter3 = this.pagerAdapter;
            if (mediaVaultPagerAdapter3 != null) {
                MediaGridFragment f3 = MediaGridFragment.Factory.newInstance(8);
                mediaVaultPagerAdapter3.addPage(f3, R.string.recycle_bin);
            }
            TabLayout tabLayout = getBinding().tablayout;
            ViewUtils.hide(tabLayout);
        }
        getBinding().viewPager.setOffscreenPageLimit(3);
        getBinding().viewPager.setAdapter(this.pagerAdapter);
        // Tab titles come from the adapter. In single-page mode the tab bar is hidden but still
        // linked to the pager.
        getBinding().tablayout.setupWithViewPager(getBinding().viewPager);
    }

    // Runs on a background thread: collects the vault files, hands them to the scanner, then reloads the pages.
    public static final void scanVault(MediaVaultActivity activity) {
        RecycleBinDatabaseHelper fileScanner = new RecycleBinDatabaseHelper(activity, "Mediavlt");
        ArrayList filesList = new ArrayList();
        String vaultPath = AppPrefs.getVaultPath(activity);
        // collectFiles recurses into subfolders, so files at any depth reach indexFiles.
        activity.collectFiles(vaultPath, filesList);
        fileScanner.indexFiles(filesList);
        // Reloading touches fragment views, so it is posted back to the UI thread.
        activity.runOnUiThread(() -> {
            reloadPages(activity);
        });
    }

    /**
     * Calls reloadContent on each fragment the adapter reports, and does nothing if the adapter or
     * its list is null.
     */
    public static final void reloadPages(MediaVaultActivity activity) {
        Iterable<BaseMediaFragment> fs;
        MediaVaultPagerAdapter mediaVaultPagerAdapter = activity.pagerAdapter;
        if (mediaVaultPagerAdapter != null) {
            fs = mediaVaultPagerAdapter.getFragments();
            if (fs != null) {
                for (BaseMediaFragment baseMediaFragment : fs) {
                    baseMediaFragment.reloadContent();
                }
            }
        }
    }

    public final ActivityMediaVaultBinding getBinding() {
        ActivityMediaVaultBinding binding = this.binding;
        if (binding != null) {
            return binding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    /**
     * Depth-first walk that appends each regular file and descends into each subdirectory. A
     * missing path adds nothing, and a null listFiles result stops that branch. For example,
     * vault/a.jpg and vault/sub/b.mp4 both end up in files.
     */
    public final void collectFiles(String directoryName, ArrayList files) {
        File directory = new File(directoryName);
        if (directory.exists()) {
            File[] fileArray = directory.listFiles();
            if (fileArray == null) {
                return;
            }
            for (File entry : fileArray) {
                if (entry.isFile()) {
                    files.add(entry);
                } else if (entry.isDirectory()) {
                    String absolutePath = entry.getAbsolutePath();
                    collectFiles(absolutePath, files);
                }
            }
        }
    }

    /**
     * Starts a new plain thread for each scan, so file walking and indexing stay off the UI
     * thread.
     */
    public final void startScan() {
        new Thread(() -> {
            scanVault(MediaVaultActivity.this);
        }).start();
    }

    public final void setBinding(ActivityMediaVaultBinding activityMediaVaultBinding) {
        this.binding = activityMediaVaultBinding;
    }

    /**
     * Picks the title from the current preference: show_all_together when it is true,
     * show_separate when false. A null item is ignored.
     */
    public final void updateShowSeparateTitle(MenuItem showSeparate) {
        if (showSeparate != null) {
            showSeparate.setTitle(getString(AppPrefs.getInstance(this).isShowAllTogether() ? R.string.show_all_together : R.string.show_separate));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the activity_recycle_bin layout and casts the result to the vault binding.
        ViewDataBinding contentView = DataBindingUtil.setContentView(this, R.layout.activity_recycle_bin);
        setBinding((ActivityMediaVaultBinding) contentView);
        Toolbar toolbar = getBinding().toolbarLayout.toolbar;
        String string = getString(R.string.media_vault);
        setupToolbar(toolbar, string);
        App app = getApp();
        if (app != null) {
            app.setLockRequired(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem menuItem;
        MenuItem menuItem2;
        MenuItem findItem;
        // Reuses the recycle bin menu: the password item is shown, the empty-bin item is hidden,
        // and the layout toggle is titled from the preference.
        getMenuInflater().inflate(R.menu.menu_recycle_bin, menu);
        if (menu != null && (menuItem2 = menu.findItem(R.id.action_password)) != null) {
            menuItem2.setVisible(true);
        }
        if (menu != null && (findItem = menu.findItem(R.id.action_empty_recycle_bin)) != null) {
            findItem.setVisible(false);
        }
        if (menu != null) {
            menuItem = menu.findItem(R.id.action_show_separate);
        } else {
            menuItem = null;
        }
        updateShowSeparateTitle(menuItem);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_password opens SecurityActivity with two boolean extras naming this screen as the
        // caller. action_scan starts a background scan, and action_show_separate flips the
        // preference and recreates the activity. Every item still passes to the superclass.
        int itemId = item.getItemId();
        if (itemId != R.id.action_password) {
            if (itemId != R.id.action_scan) {
                if (itemId == R.id.action_show_separate) {
                    AppPrefs.getInstance(this).setShowAllTogether(!AppPrefs.getInstance(this).isShowAllTogether());
                    ActivityUtils.recreateActivity(this);
                }
            } else {
                startScan();
            }
        } else {
            startActivity(new Intent(this, SecurityActivity.class).putExtra("MediaVault", true).putExtra("OpenFromMediaVault", true));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Tabs are built here, after onCreate has set the binding they read.
        setupTabs();
    }
}
