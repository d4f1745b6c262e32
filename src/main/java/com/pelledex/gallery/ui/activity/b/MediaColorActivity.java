/*
 * Shows media filtered by a chosen color and a match rate. Two toolbar actions open dialogs: a
 * color wheel that stores the picked color as a #RRGGBB string, and a slider that stores the match
 * rate. After either value is confirmed, every fragment in the pager adapter reloads its media.
 * Both values are kept on the activity and exposed through getSelectedColor and getColorTolerance.
 * onPostCreate builds the single-tab pager and, 500 ms later, shows an intro on the color action
 * if that action's view can be found.
 */
package com.pelledex.gallery.ui.activity.b;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.pelledex.gallery.R;
import com.pelledex.gallery.view.bsbar.BSBar;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ActivityRecycleBinBinding;
import unnamed.BaseActivity3;
import unnamed.BaseMediaFragment;
import unnamed.ColorPicker;
import unnamed.ColorPickerBuilder;
import unnamed.DataBindingUtil;
import unnamed.IntroUtils;
import unnamed.MediaGridFragment;
import unnamed.TabPagerAdapter;
import unnamed.ToolbarBinding;
import unnamed.ViewDataBinding;
import unnamed.ViewUtils;

public final class MediaColorActivity extends BaseActivity3 {
    public TabPagerAdapter pagerAdapter;
    public ActivityRecycleBinBinding binding;
    /**
     * Stays null until a color is picked; until then the picker opens on #ffffff.
     */
    public String selectedColor;
    /**
     * Starts at 255, and the match-rate slider opens on the current value.
     */
    public int colorMatchRate = 255;

    public static final void onColorPreview(int color) {
    }

    public static final void onColorPicked(MediaColorActivity mediaColorActivity, DialogInterface dialogInterface, int color, Integer[] colors) {
        Intrinsics.checkNotNullParameter(mediaColorActivity, "this$0");
        // Masking with 16777215 (0xFFFFFF) drops the alpha byte so the string always has six hex
        // digits; for example, 0xFF3366CC becomes #3366CC.
        Object[] formatArgs = {Integer.valueOf(16777215 & color)};
        String hexColor = String.format("#%06X", Arrays.copyOf(formatArgs, formatArgs.length));
        Intrinsics.checkNotNullExpressionValue(hexColor, "format(...)");
        mediaColorActivity.selectedColor = hexColor;
        // pagerAdapter is null until setupTabs has run, and in that case nothing reloads.
        TabPagerAdapter tabPagerAdapter = mediaColorActivity.pagerAdapter;
        if (tabPagerAdapter != null) {
            Iterable<BaseMediaFragment> fragments = tabPagerAdapter.getFragments();
            if (fragments != null) {
                for (BaseMediaFragment baseMediaFragment : fragments) {
                    baseMediaFragment.reloadMedia();
                }
            }
        }
    }

    public static final void onColorPickCancelled(DialogInterface dialogInterface, int which) {
    }

    public static final void onMatchRateConfirmed(MediaColorActivity mediaColorActivity, BSBar matchRateBar, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(mediaColorActivity, "this$0");
        // The slider's progress becomes the new rate only on OK, because the Cancel handler leaves
        // the old value untouched.
        mediaColorActivity.colorMatchRate = matchRateBar.getProgress();
        TabPagerAdapter tabPagerAdapter = mediaColorActivity.pagerAdapter;
        if (tabPagerAdapter != null) {
            Iterable<BaseMediaFragment> fragments = tabPagerAdapter.getFragments();
            if (fragments != null) {
                for (BaseMediaFragment baseMediaFragment : fragments) {
                    baseMediaFragment.reloadMedia();
                }
            }
        }
    }

    public static final void onMatchRateCancelled(DialogInterface dialogInterface, int which) {
    }

    private final void setupTabs() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
        this.pagerAdapter = new TabPagerAdapter(this, fragmentManager);
        // The view pager shows a single media grid tab labelled media_color.
        this.pagerAdapter.addFragment(MediaGridFragment.Factory.newInstance(11), R.string.media_color);
        TabLayout tabLayout = getBinding().tablayout;
        Intrinsics.checkNotNullExpressionValue(tabLayout, "tablayout");
        ViewUtils.styleTabs(tabLayout);
        getBinding().viewPager.setOffscreenPageLimit(3);
        getBinding().viewPager.setAdapter(this.pagerAdapter);
        getBinding().tablayout.setupWithViewPager(getBinding().viewPager);
    }

    public final ActivityRecycleBinBinding getBinding() {
        ActivityRecycleBinBinding activityRecycleBinBinding = this.binding;
        if (activityRecycleBinBinding != null) {
            return activityRecycleBinBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final String getSelectedColor() {
        return this.selectedColor;
    }

    /**
     * Returns the match rate set from the slider dialog, which is 255 until the user changes it.
     */
    public final int getColorTolerance() {
        return this.colorMatchRate;
    }

    public final void setBinding(ActivityRecycleBinBinding activityRecycleBinBinding) {
        Intrinsics.checkNotNullParameter(activityRecycleBinBinding, "<set-?>");
        this.binding = activityRecycleBinBinding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding viewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_recycle_bin);
        Intrinsics.checkNotNullExpressionValue(viewDataBinding, "setContentView(...)");
        setBinding((ActivityRecycleBinBinding) viewDataBinding);
        ToolbarBinding toolbarLayout = getBinding().toolbarLayout;
        setupToolbar(toolbarLayout != null ? toolbarLayout.toolbar : null, getString(R.string.media_color));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(R.menu.media_color, menu);
        int size = menu.size();
        for (int index = 0; index < size; index++) {
            MenuItem item = menu.getItem(index);
            Intrinsics.checkNotNullExpressionValue(item, "getItem(...)");
            // Items without an icon are skipped.
            Drawable icon = item.getIcon();
            if (icon != null) {
                // mutate gives this item its own drawable state, so the white tint (-1 is opaque
                // white in ARGB) does not spread to other users of the same icon resource.
                icon.mutate();
                icon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.getItemId() == R.id.action_color) {
            // The color picker opens on the last chosen color, or on white when no color has been
            // picked yet.
            ColorPickerBuilder colorPickerBuilder = ColorPickerBuilder.from(this).setTitle(getString(R.string.choose_color));
            String str = this.selectedColor;
            if (str == null) {
                str = "#ffffff";
            }
            colorPickerBuilder.setInitialColor(Color.parseColor(str)).setColorRenderer(ColorPicker.WheelType.FLOWER).setDensity(12).setListener(color -> onColorPreview(color))
                    .setColorButton(getString(R.string.ok), (dialogInterface, color, colors) -> onColorPicked(this, dialogInterface, color, colors))
                    .setButton(getString(R.string.cancel), (dialogInterface, which) -> onColorPickCancelled(dialogInterface, which))
                    .build().show();
        } else if (item.getItemId() == R.id.action_color_distant) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.color_match_rate));
            View dialogView = View.inflate(this, R.layout.dialog_color_match_rate, null);
            final BSBar matchRateBar = (BSBar) dialogView.findViewById(R.id.bsb_media);
            matchRateBar.setProgress(this.colorMatchRate);
            builder.setView(dialogView);
            builder.setPositiveButton(R.string.ok, (dialogInterface, which) -> onMatchRateConfirmed(this, matchRateBar, dialogInterface, which));
            builder.setNegativeButton(R.string.cancel, (dialogInterface, which) -> onMatchRateCancelled(dialogInterface, which));
            builder.show();
        }
        // Both handled actions still return the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        setupTabs();
        // The intro is posted 500 ms after the tabs are set up; if the action view is still not
        // found by then, showColorIntro does nothing.
        handler.postDelayed(() -> showColorIntro(this), 500L);
    }

    public static final void showColorIntro(MediaColorActivity mediaColorActivity) {
        Intrinsics.checkNotNullParameter(mediaColorActivity, "this$0");
        // Looks up the color action by its menu item id beneath the window's content view, and
        // shows no intro when no view is found.
        View colorActionView = ((ViewGroup) mediaColorActivity.getWindow().getDecorView().findViewById(android.R.id.content)).findViewById(R.id.action_color);
        if (colorActionView != null) {
            // media_by_color is the key passed to IntroUtils for this intro.
            IntroUtils.showIntro(mediaColorActivity, colorActionView, R.string.media_color, R.string.media_color_intro, "media_by_color");
        }
    }
}
