/*
 * Robolectric tests of SettingsActivity. Rows are located by their title text and clicked, and the
 * dialog they open is taken from ShadowDialog. Effects are checked in AppPrefs, in the settings
 * window's flags, or in a MainActivity that was stopped in the background and then restarted. The
 * class-wide h2400dp qualifier gives a tall screen. find only searches views that the RecyclerView
 * has laid out as children, so the tall screen leaves room for more rows to be found.
 */
package com.pelledex.gallery.ui.activity.b.setting;

import static com.pelledex.gallery.HomeScreen.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelledex.gallery.HomeScreen;
import com.pelledex.gallery.R;
import com.pelledex.gallery.SampleMediaAccess;
import com.pelledex.gallery.ui.activity.MainActivity;
import com.pelledex.gallery.ui.activity.b.language.LanguageActivity;
import com.pelledex.gallery.view.FluidSlider;
import com.pelledex.gallery.view.my.SettingLayout;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppPrefs;
import unnamed.BottomSheetPicker;

/** The settings list, its dialogs and their effect on the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class SettingsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SettingsActivity settings;

    @Before
    public void start() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The sample media is registered before SettingsActivity is built. The idle then runs the
        // work the activity posted at start.
        SampleMediaAccess.register();
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void closeScreens() {
        // After each test, the screens opened during it are closed through HomeScreen.
        HomeScreen.closeScreens();
    }

    /**
     * Generic depth-first search that returns the first view of the given class that passes the
     * test, or null when none does.
     */
    private static <T extends View> T find(View view, Class<T> type, Predicate<T> test) {
        if (type.isInstance(view) && test.test(type.cast(view))) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void clickRow(int title) {
        String text = settings.getString(title);
        // Matches a row by its title text, so a row the RecyclerView has not laid out cannot be
        // found.
        SettingLayout row = find(settings.getBinding().recyclerView, SettingLayout.class,
                r -> text.contentEquals(r.titleView.getText()));
        // The title is the failure message, so a missing row is named in the error.
        assertNotNull(text, row);
        row.mainLayout.performClick();
    }

    /** Opens a single-choice dialog from its row, checks the item at index and presses OK. */
    private void choose(int title, int index) {
        clickRow(title);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // A view for the item is made through the adapter, and its index is passed as both
        // position and id. The positive button then commits the choice.
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the OK click posted before the caller reads AppPrefs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int columns(Fragment page) {
        // Takes the first RecyclerView in the page that uses a GridLayoutManager, and returns its
        // span count as the number of columns.
        RecyclerView grid = find(page.requireView(), RecyclerView.class, r -> r.getLayoutManager() instanceof GridLayoutManager);
        return ((GridLayoutManager) grid.getLayoutManager()).getSpanCount();
    }

    private ActivityController<MainActivity> mainInTheBackground() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until page 0 has loaded, then pauses and stops MainActivity. Settings change while
        // it is in the background, and the caller restarts it afterwards.
        settle(() -> HomeScreen.loaded(main.get().pagerAdapter.getItem(0)));
        main.pause().stop();
        return main;
    }

    @Test
    public void theThemeSheetChangesTheMainScreensThemeAfterReturning() throws Exception {
        ActivityController<MainActivity> main = mainInTheBackground();
        clickRow(R.string.theme);
        BottomSheetPicker sheet = (BottomSheetPicker) ShadowDialog.getLatestDialog();
        AdapterView<?> themes = sheet.findViewById(R.id.grid_view);
        // In this test the item at index 7 is the one whose choice must give
        // R.style.AppTheme_Blue.
        View skyBlue = themes.getAdapter().getView(7, null, themes);
        skyBlue.findViewById(R.id.ll_main).performClick();
        // Picking a theme closes the sheet at once. The main screen only shows the new theme after
        // restart and resume.
        assertFalse(sheet.isShowing());
        main.restart().resume();
        assertEquals(R.style.AppTheme_Blue, main.get().getCurrentTheme());
    }

    @Test
    public void theColumnSlidersChangeThePhotoAndAlbumGridsAfterReturning() throws Exception {
        ActivityController<MainActivity> main = mainInTheBackground();
        clickRow(R.string.multiple_column);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((FluidSlider) dialog.findViewById(R.id.fs_media)).setPosition(0.8f);
        ((FluidSlider) dialog.findViewById(R.id.fs_album)).setPosition(0.4f);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.restart().resume();
        settle();
        // Per these asserts, the media slider at 0.8 gives 5 columns on page 0 and the album
        // slider at 0.4 gives 2 columns on page 2.
        assertEquals(5, columns(main.get().pagerAdapter.getItem(0)));
        main.get().getViewBinding().viewPager.setCurrentItem(2);
        // Page 2 is selected first and the test waits for it to load, because its grid is only
        // looked up after that.
        settle(() -> HomeScreen.loaded(main.get().pagerAdapter.getItem(2)));
        assertEquals(2, columns(main.get().pagerAdapter.getItem(2)));
    }

    @Test
    public void theDefaultTabIsTheMainScreensFirstPage() throws Exception {
        // Item 2 is stored as default tab 2, and a newly built MainActivity opens its pager on
        // page 2.
        choose(R.string.default_tabs, 2);
        assertEquals(2, AppPrefs.get(app).getDefaultTab());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertEquals(2, main.getViewBinding().viewPager.getCurrentItem());
    }

    /**
     * The order must match switchSettings: index i pairs a row title with the getter for that same
     * setting.
     */
    private static final int[] SWITCHES = {R.string.recycle_bin, R.string.hidden_folder, R.string.media_total_size,
            R.string.status_saver, R.string.keep_last_modified, R.string.image_edit, R.string.image_crop,
            R.string.video_player, R.string.fullscreen_mode, R.string.camera_fab, R.string.fast_scroller,
            R.string.high_brightness, R.string.starting_animation, R.string.extra_space_bottom};

    /** The settings of the switches above, in their order. */
    private List<Boolean> switchSettings() {
        AppPrefs p = AppPrefs.get(app);
        return Arrays.asList(p.getRecycleBinEnabled(), p.getShowHiddenFolders(), p.getShowMediaTotalSize(),
                p.getStatusSaverEnabled(), p.getKeepLastModified(), p.getImageEditEnabled(), p.getImageCropEnabled(),
                p.getVideoPlayerEnabled(), p.getFullscreenMode(), p.getCameraFabEnabled(), p.getFastScrollerEnabled(),
                p.getHighBrightness(), p.getStartingAnimation(), p.getExtraSpaceBottom());
    }

    @Test
    public void eachSwitchStoresItsSetting() {
        for (int i = 0; i < SWITCHES.length; i++) {
            // Each setting is read again just before its click, so the check holds for any
            // starting value. A click must invert exactly that setting.
            boolean before = switchSettings().get(i);
            clickRow(SWITCHES[i]);
            assertEquals(settings.getString(SWITCHES[i]), !before, switchSettings().get(i));
        }
        // After the loop the fullscreen row has been toggled once, and the settings window is
        // expected to carry FLAG_FULLSCREEN.
        assertTrue((settings.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    @Config(qualifiers = "h470dp")
    public void scrollingThroughTheListChangesNoSetting() {
        // On the shorter h470dp screen, 20 steps of 300 px down and 20 back up make rows leave and
        // re-enter the list. Binding rows must store nothing.
        List<Boolean> before = switchSettings();
        RecyclerView list = settings.getBinding().recyclerView;
        for (int step = 0; step < 40; step++) {
            list.scrollBy(0, step < 20 ? 300 : -300);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(before, switchSettings());
    }

    @Test
    public void theMediaQualityDialogStoresTheChosenQuality() {
        // In these single-choice dialogs the stored value equals the index of the item chosen.
        choose(R.string.media_quality, 2);
        assertEquals(2, AppPrefs.get(app).getMediaQuality());
    }

    @Test
    public void theSlideshowTimeoutDialogStoresTheChosenTimeout() {
        choose(R.string.slideshow_timeout, 3);
        assertEquals(3, AppPrefs.get(app).getSlideshowTimeout());
    }

    @Test
    public void aTransparentNavigationBarLetsTheContentReachUnderIt() {
        // Navigation bar choice 2 is stored, and it sets FLAG_LAYOUT_NO_LIMITS on the settings
        // window.
        choose(R.string.navigation_bar, 2);
        assertEquals(2, AppPrefs.get(app).getBottomBarType());
        assertTrue((settings.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0);
    }

    @Test
    public void scanStorageShowsItsProgressUntilCancelled() throws Exception {
        clickRow(R.string.scan_storage);
        // The scan row shows a ProgressDialog with the scan title.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals(settings.getString(R.string.scan_storage_title), shadowOf(progress).getTitle().toString());
        // The negative button cancels the scan. The test waits until the view model's scanning
        // value turns false, and by then the dialog is hidden.
        progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(() -> !settings.getViewModel().getScanning().getValue());
        assertFalse(settings.getViewModel().getScanning().getValue());
        assertFalse(progress.isShowing());
    }

    @Test
    public void theSecurityLanguageAndExcludedFolderRowsOpenTheirScreens() {
        clickRow(R.string.security);
        // Each getNextStartedActivity call takes one intent off the queue, so each row's start is
        // checked right after its click.
        assertEquals(SecurityActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        clickRow(R.string.language);
        assertEquals(LanguageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        clickRow(R.string.manage_excluded_folders);
        Intent excluded = shadowOf(app).getNextStartedActivity();
        assertEquals(InExcludeFolderActivity.class.getName(), excluded.getComponent().getClassName());
        // The excluded-folders screen is started with type 1.
        assertEquals(1, excluded.getIntExtra("type", 0));
    }
}
