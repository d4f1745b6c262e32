/*
 * Status viewer screen with two StatusMediaFragment tabs, built with arguments 1 (recent) and 2
 * (saved), in a view pager that reuses the recycle bin layout binding. onCreate binds the layout
 * and sets the toolbar; onPostCreate builds the pager once the binding exists. The options menu
 * icons are tinted with the theme's inverse text color. The action_status item opens WhatsApp, and
 * if that fails tries GBWhatsApp, then WhatsApp Business, then the Play Store page for
 * com.whatsapp.
 */
package com.pelledex.gallery.ui.activity.b.status;

import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.pelledex.gallery.R;
import com.pelledex.gallery.app.App;

import unnamed.ActivityRecycleBinBinding;
import unnamed.ActivityUtils;
import unnamed.DataBindingUtil;
import unnamed.BaseActivity3;
import unnamed.ErrorLogger;
import unnamed.FeedbackLauncher;
import unnamed.StatusMediaFragment;
import unnamed.StatusPagerAdapter;

public final class StatusSaverActivity extends BaseActivity3 {
    public StatusPagerAdapter tabAdapter;
    public ActivityRecycleBinBinding binding;

    /**
     * Fragments are added before the adapter is attached, and the tab layout is bound after, so
     * the tab titles come from the filled adapter.
     */
    private final void setupViewPager() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();

        tabAdapter = new StatusPagerAdapter(this, supportFragmentManager);

        tabAdapter.addFragment(StatusMediaFragment.Companion.newInstance(1), R.string.recent_status);
        final StatusPagerAdapter adapter = tabAdapter;
        if (adapter != null) {
            adapter.addFragment(StatusMediaFragment.Companion.newInstance(2), R.string.saved_status);
        }

        // A limit of 3 is more than the two pages, so both fragments stay alive while swiping.
        getBinding().viewPager.setOffscreenPageLimit(3);

        getBinding().viewPager.setAdapter(tabAdapter);
        getBinding().tablayout.setupWithViewPager(getBinding().viewPager);
    }

    // Falls back to GBWhatsApp, then to WhatsApp Business.
    public final void openWhatsApp() {
        try {
            PackageManager packageManager = getPackageManager();
            // getPackageInfo throws when the package is not installed; that exception is what
            // moves on to the next fallback.
            packageManager.getPackageInfo("com.whatsapp",
                PackageManager.GET_META_DATA);
            startActivity(getPackageManager().getLaunchIntentForPackage("com.whatsapp"));
        } catch (Exception e) {
            try {
                openGbWhatsApp();
            } catch (Exception ignored) {
            }
        }
    }

    public final void openGbWhatsApp() {
        try {
            PackageManager packageManager = getPackageManager();
            packageManager.getPackageInfo("com.gbwhatsapp",
                PackageManager.GET_META_DATA);
            startActivity(getPackageManager().getLaunchIntentForPackage("com.gbwhatsapp"));
        } catch (Exception e) {
            try {
                openWhatsAppBusiness();
            } catch (Exception ignored) {
            }
        }
    }

    public final void openWhatsAppBusiness() {
        try {
            PackageManager packageManager = getPackageManager();
            packageManager.getPackageInfo("com.whatsapp.w4b",
                PackageManager.GET_META_DATA);
            startActivity(getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b"));
        } catch (Exception e) {
            try {

                // Last fallback. Its failure is swallowed, like each earlier step's, so a tap on
                // the menu item does not propagate an exception.
                FeedbackLauncher.openPlayStore(this, "com.whatsapp");
            } catch (Exception ignore) {
            }
        }
    }

    public final ActivityRecycleBinBinding getBinding() {
        return this.binding;
    }

    public final void setBinding(ActivityRecycleBinBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The binding has to exist before the toolbar lookup below and before setupViewPager in
        // onPostCreate.
        setBinding((ActivityRecycleBinBinding) DataBindingUtil.setContentView(this, R.layout.activity_recycle_bin));

        try {
            Toolbar toolbar = getBinding().toolbarLayout.toolbar;
            String string = getString(R.string.status_saver);
            setupToolbar(toolbar, string);
        } catch (Exception e) {
            ErrorLogger.logException(ErrorLogger.INSTANCE, e, false, 2, null);
        }
        ErrorLogger.INSTANCE.log("Status Activity Start");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_status, menu);
        int tintColor;
        try {
            App app = getApp();
            // resolveAttribute fills the app's shared TypedValue with the inverse text color,
            // which is then read from data. If getApp returns null, reading data throws, the
            // exception is logged, and the icons stay untinted.
            ActivityUtils.resolveAttribute(this, app != null ? app.getTypedValue() : null, R.attr.TextColorInverse);
            App app1 = getApp();
            TypedValue typedValue = app1 != null ? app1.getTypedValue() : null;
            tintColor = typedValue.data;

            if (menu != null) {
                MenuItem findItem = menu.findItem(R.id.action_status);
                if (findItem != null) {
                    Drawable icon = findItem.getIcon();
                    if (icon != null) {
                        // SRC_ATOP keeps the icon's shape and replaces its colors with the tint.
                        icon.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
                    }
                }
            }

            if (menu != null) {
                MenuItem findItem2 = menu.findItem(R.id.menu_refresh);
                if (findItem2 != null) {
                    Drawable icon2 = findItem2.getIcon();
                    if (icon2 != null) {
                        icon2.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.logException(ErrorLogger.INSTANCE, e, false, 2, null);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_status is handled here; any other item, including menu_refresh, goes
        // straight to super.
        if (item.getItemId() == R.id.action_status) {
            openWhatsApp();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        // Runs after onCreate, so getBinding already holds the bound layout.
        setupViewPager();
    }
}
