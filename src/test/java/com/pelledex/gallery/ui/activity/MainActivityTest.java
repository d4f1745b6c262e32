/*
 * Drives the full home screen under Robolectric with native graphics. Setup grants storage
 * permissions, builds MainActivity and waits until its first two pager pages report loaded, so
 * every test begins with photos and videos already listed. Tests act through real views, the
 * toolbar menu, the back dispatcher, EventBus and the content resolver. They read results from
 * page adapters, the drawer header, stored AppSettings and the intents the shadow application
 * recorded. The helpers count only MediaItem4 entries, so other item kinds in an adapter do not
 * change the counts.
 */
package com.pelledex.gallery.ui.activity;

import static com.pelledex.gallery.HomeScreen.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelledex.gallery.HomeScreen;
import com.pelledex.gallery.R;
import com.pelledex.gallery.SampleMediaAccess;
import com.pelledex.gallery.ui.activity.b.pick.folder.FolderPickActivity;
import com.pelledex.gallery.ui.activity.b.setting.SettingsActivity;
import com.pelledex.gallery.ui.activity.b.status.StatusSaverActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.gms.ads.nativead.NativeAd;

import org.greenrobot.eventbus.EventBus;

import unnamed.AdType;
import unnamed.AlbumEvent;
import unnamed.AppOpenAdManager;
import unnamed.AppSettings;
import unnamed.ExitAdBottomSheet;
import unnamed.MediaGridFragment;
import unnamed.MediaItem4;
import unnamed.NativeAdItem;

/**
 * The home screen over five pictures in two folders and one video: pages, drawer, FAB, search,
 * menu, back, sort/filter, refresh; and the ad and purchase flows on their stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * Taken when the test instance is constructed; Robolectric sets up a fresh application for
     * each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void start() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SampleMediaAccess.register();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Pages 0 and 1 must both be loaded before any test reads their adapters. Page 2 is waited
        // for only by the tests that switch to it.
        settle(() -> HomeScreen.loaded(main.pagerAdapter.getItem(0)) && HomeScreen.loaded(main.pagerAdapter.getItem(1)));
    }

    @After
    public void closeScreens() {
        HomeScreen.closeScreens();
    }

    /**
     * Walks the whole adapter and counts only MediaItem4 entries. A page that is not a
     * MediaGridFragment fails the cast with ClassCastException.
     */
    private int mediaOnPage(int page) {
        MediaGridFragment fragment = (MediaGridFragment) main.pagerAdapter.getItem(page);
        int count = 0;
        for (int i = 0; i < fragment.getMediaAdapter().getItemCount(); i++) {
            if (fragment.getMediaAdapter().getMediaItem(i) instanceof MediaItem4) count++;
        }
        return count;
    }

    /**
     * Returns the path of the first MediaItem4 in adapter order, or null when the page has none.
     * Callers that may meet null wrap the result in String.valueOf.
     */
    private String firstMediaOnPage(int page) {
        MediaGridFragment fragment = (MediaGridFragment) main.pagerAdapter.getItem(page);
        for (int i = 0; i < fragment.getMediaAdapter().getItemCount(); i++) {
            if (fragment.getMediaAdapter().getMediaItem(i) instanceof MediaItem4) {
                return ((MediaItem4) fragment.getMediaAdapter().getMediaItem(i)).getPath();
            }
        }
        return null;
    }

    /** Taps a toolbar menu item as a user would (the real menu, its click listeners, the pages' menu providers). */
    private void tapMenu(int id) throws InterruptedException {
        Menu menu = main.getBinding().appBar.toolbar.getMenu();
        // Fails with the item id in its message when the current page has not put that item into
        // the toolbar menu.
        assertNotNull("menu item " + id, menu.findItem(id));
        // performIdentifierAction sends the item through the menu's own dispatch, so listeners and
        // menu providers fire as on a tap. idle() then runs the tasks already due on the main
        // looper.
        menu.performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first view of the given type, the root included, or null
     * when no view in the tree matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void photosPageShowsThePicturesAndVideosPageTheVideo() {
        assertEquals(5, mediaOnPage(0));
        assertEquals(1, mediaOnPage(1));
    }

    @Test
    public void albumsPageListsEachFolderWithItsCount() throws Exception {
        main.getViewBinding().viewPager.setCurrentItem(2);
        // Switching to page 2 loads the albums page, so the test waits for it before collecting
        // its texts.
        settle(() -> HomeScreen.loaded(main.pagerAdapter.getItem(2)));
        List<String> texts = new ArrayList<>();
        SampleMediaAccess.collectTexts(main.pagerAdapter.getItem(2).requireView(), texts);
        assertTrue(texts.toString(), texts.contains("Camera"));
        // Relies on each album row yielding its name right before its count in traversal order:
        // Camera is followed by 3 and Screenshots by 2.
        assertEquals("3", texts.get(texts.indexOf("Camera") + 1));
        assertEquals("2", texts.get(texts.indexOf("Screenshots") + 1));
    }

    @Test
    public void drawerHeaderShowsAvatarNameAndCounts() {
        // The photo count in the header is filled in after setup, so the test waits for it to read
        // 5 before checking the rest.
        settle(() -> "5".equals(main.getBinding().navLayout.navHeader.getProfileBinding().tvPhotosCount.getText().toString()));
        assertNotNull(main.getBinding().navLayout.navHeader.getProfileBinding().ivAvatar.getDrawable());
        String shown = main.getBinding().navLayout.navHeader.getProfileBinding().tvName.getText().toString();
        // Only containment is checked, so a default name built around the app name passes.
        assertTrue(shown, shown.contains(main.getString(R.string.app_name)));
        assertEquals("5", main.getBinding().navLayout.navHeader.getProfileBinding().tvPhotosCount.getText().toString());
        assertEquals("1", main.getBinding().navLayout.navHeader.getProfileBinding().tvVideosCount.getText().toString());
    }

    @Test
    public void drawerItemsOpenTheirScreenAndHeaderCountsTheirPage() throws Exception {
        main.getBinding().navLayout.niSettings.findViewById(R.id.clickArea).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // openDrawer with animate set to false opens the drawer at once, so the header tab can be
        // clicked without running frames.
        main.getBinding().drawerLayout.openDrawer(GravityCompat.START, false);
        main.getBinding().navLayout.navHeader.getProfileBinding().albumsTab.performClick();
        settle();
        // Tapping the albums tab in the header must move the pager to index 2.
        assertEquals(2, main.getBinding().viewPager.getCurrentItem());
    }

    @Test
    public void fabTakesAPictureOnPhotosAndCreatesAnAlbumOnAlbums() throws Exception {
        // On the start page, index 0, the FAB launches the still-image camera for a result with
        // request code 5.
        main.getBinding().floatingActionButton.performClick();
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("android.media.action.STILL_IMAGE_CAMERA", camera.intent.getAction());
        assertEquals(5, camera.requestCode);

        main.getBinding().viewPager.setCurrentItem(2);
        settle();
        // After switching to page 2, the same FAB starts FolderPickActivity for a result with
        // request code 200 instead.
        main.getBinding().floatingActionButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(FolderPickActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(200, pick.requestCode);
    }

    @Test
    public void searchFiltersTheCurrentPageAndLocksPaging() throws Exception {
        tapMenu(R.id.action_search);
        assertEquals(View.VISIBLE, main.getBinding().searchView.getVisibility());
        // The search view must sit above the app bar's root in Z order, so it covers the toolbar,
        // while the tab strip is gone.
        assertTrue(main.getBinding().searchView.getZ() > main.getBinding().appBar.rootLayout.getZ());
        assertEquals(View.GONE, main.getBinding().tabLayout.getVisibility());
        // The text goes into the EditText inside the search view. The query "Screenshot" is
        // expected to narrow page 0 from 5 pictures to 2.
        find(main.getBinding().searchView, EditText.class).setText("Screenshot");
        settle(() -> mediaOnPage(0) == 2);
        assertEquals(2, mediaOnPage(0));
    }

    @Test
    public void menuOpensSettingsAndAlbumItemsShowOnlyOnTheAlbumsPage() throws Exception {
        tapMenu(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Menu menu = main.getBinding().appBar.toolbar.getMenu();
        // The album item exists in the menu on page 0, since findItem returns it, but it stays
        // hidden until page 2 is shown.
        assertFalse(menu.findItem(R.id.action_create_album).isVisible());
        main.getBinding().viewPager.setCurrentItem(2);
        settle();
        menu = main.getBinding().appBar.toolbar.getMenu();
        assertTrue(menu.findItem(R.id.action_create_album).isVisible());
        tapMenu(R.id.action_view_list);
        // Choosing the list view from the menu stores 0 as the album view type.
        assertEquals(0, AppSettings.get(main).getAlbumViewType());
    }

    @Test
    public void backClosesTheOpenDrawerThenLeavesWhenNoExitAdLoaded() {
        main.getBinding().drawerLayout.openDrawer(GravityCompat.START, false);
        // The first back press only starts closing the drawer, so the activity must not finish.
        main.getOnBackPressedDispatcher().onBackPressed();
        // The drawer slides shut as frames are drawn.
        View decor = main.getWindow().getDecorView();
        // The bitmap matches the window's size. Twenty 50 ms steps cover one virtual second, with
        // each step followed by a full draw of the decor into it.
        Bitmap frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            decor.draw(new Canvas(frame));
        }
        assertFalse(main.getBinding().drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());

        main.getOnBackPressedDispatcher().onBackPressed();
        // When no exit ad is held, the second back press finishes the activity directly and adds
        // no fragment under the exitDialog tag.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("exitDialog"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void backWithALoadedExitAdShowsTheExitSheetWhoseExitLeaves() {
        // Storing a NativeAdItem in selectedFolder is what this test relies on to make back show
        // the exit sheet instead of finishing.
        main.selectedFolder = new NativeAdItem(new TestAd());
        main.getOnBackPressedDispatcher().onBackPressed();
        // The sheet is added through a fragment transaction that commits on the main looper, so
        // the looper is drained before looking it up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        ExitAdBottomSheet sheet = (ExitAdBottomSheet) main.getSupportFragmentManager().findFragmentByTag("exitDialog");
        assertNotNull(sheet);
        assertFalse(main.isFinishing());
        // The sheet's binding is read directly, and its exit button is expected to finish the
        // activity at once.
        sheet.binding.exitButton.performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void sortByNameDescendingReordersThePhotos() throws Exception {
        // Precondition: under the starting order, Screenshot_5.png is not the first photo, so the
        // later wait proves that the new order took effect.
        assertTrue(firstMediaOnPage(0), !firstMediaOnPage(0).endsWith("Screenshot_5.png"));
        tapMenu(R.id.sort_action);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.arb_name)).setChecked(true);
        ((RadioButton) dialog.findViewById(R.id.arb_descending)).setChecked(true);
        // The radio buttons for name and descending are set directly, and the positive button
        // applies them.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(() -> String.valueOf(firstMediaOnPage(0)).endsWith("Screenshot_5.png"));
    }

    @Test
    public void sortOnTheVideosPageSortsTheVideos() throws Exception {
        // The photo order is read before sorting videos, to show that the two orders are stored
        // separately.
        int photoOrder = AppSettings.get(main).getMediaSortOrder();
        main.getBinding().viewPager.setCurrentItem(1);
        settle();
        tapMenu(R.id.sort_action);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((RadioButton) dialog.findViewById(R.id.arb_size)).setChecked(true);
        ((RadioButton) dialog.findViewById(R.id.arb_descending)).setChecked(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing size plus descending on page 1 is expected to store 4 | 0x400, that is 1028, as
        // the video order.
        assertEquals(4 | 0x400, AppSettings.get(main).getVideoSortOrder());
        assertEquals(photoOrder, AppSettings.get(main).getMediaSortOrder());
    }

    @Test
    public void typeFilterLeavesOutAnUncheckedExtension() throws Exception {
        tapMenu(R.id.sort_filter);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // settle runs before the rows are scanned; the scan relies on rvFilters already holding
        // its children.
        settle();
        CheckBox png = null;
        ViewGroup list = dialog.findViewById(R.id.rvFilters);
        // Scans each row's cbName checkbox for the one labelled PNG. The assert after the loop
        // fails if no row has that label.
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = list.getChildAt(i).findViewById(R.id.cbName);
            if ("PNG".equals(box.getText().toString())) png = box;
        }
        assertNotNull(png);
        png.setChecked(false);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Unchecking PNG is expected to leave page 0 with no media at all, which shows every
        // picture in the sample is a PNG.
        settle(() -> mediaOnPage(0) == 0);
        assertEquals(0, mediaOnPage(0));
    }

    @Test
    public void pullToRefreshShowsANewPicture() throws Exception {
        // The new file goes into the folder of the first photo and is a byte copy of it, so it is
        // a readable picture.
        File camera = new File(firstMediaOnPage(0)).getParentFile();
        File added = new File(camera, "IMG_9.png");
        Files.copy(new File(firstMediaOnPage(0)).toPath(), added.toPath());
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, added.getAbsolutePath());
            // Registers the copy with the media provider by its path. Page 0 still shows 5
            // afterwards, so the page does not reload on its own.
            app.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
            assertEquals(5, mediaOnPage(0));

            SwipeRefreshLayout refresh = find(main.pagerAdapter.getItem(0).requireView(), SwipeRefreshLayout.class);
            assertTrue(refresh.isEnabled());
            // The refresh listener is read from SwipeRefreshLayout's private mListener field and
            // called directly, standing in for a finished pull. This depends on that field name
            // inside the library.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
            settle(() -> mediaOnPage(0) == 6);
            assertEquals(6, mediaOnPage(0));
        } finally {
            // Deleting the copy in finally keeps the sample at five pictures for other tests, even
            // when an assert fails.
            added.delete();
        }
    }

    @Test
    public void anAlbumEventRefreshesTheHeaderCounts() throws Exception {
        File added = new File(new File(firstMediaOnPage(0)).getParentFile(), "IMG_8.png");
        Files.copy(new File(firstMediaOnPage(0)).toPath(), added.toPath());
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, added.getAbsolutePath());
            app.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
            // Posting this AlbumEvent on the default EventBus is expected to make the activity
            // recount, raising the header's photo count from 5 to 6.
            EventBus.getDefault().post(new AlbumEvent(AlbumEvent.Type.ALL, 0, 2, null));
            settle(() -> "6".equals(main.getBinding().navLayout.navHeader.getProfileBinding().tvPhotosCount.getText().toString()));
            assertEquals("6", main.getBinding().navLayout.navHeader.getProfileBinding().tvPhotosCount.getText().toString());
        } finally {
            added.delete();
        }
    }

    @Test
    public void removeAdsAnswersUnpaidAndTheAdsStay() {
        // billingClient must already exist. Tapping remove-ads then shows a dialog, while the
        // premium flag stays false and the drawer item stays visible.
        assertNotNull("billing client set up", main.billingClient);
        main.getBinding().navLayout.niRemoveAds.findViewById(R.id.clickArea).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertFalse(AppSettings.get(main).isPremium());
        assertEquals(View.VISIBLE, main.getBinding().navLayout.niRemoveAds.getVisibility());
    }

    @Test
    public void aPurchaseIsReadBackAsPremiumAndStopsTheAds() {
        // Calling the success handler directly must mark the app premium and hide the remove-ads
        // item.
        main.handlePurchaseSuccess();
        assertTrue(AppSettings.get(main).isPremium());
        assertEquals(View.GONE, main.getBinding().navLayout.niRemoveAds.getVisibility());

        // The request counter is reset, so the check below sees only requests made after the
        // purchase.
        AdType.INSTANCE.reset();
        AppOpenAdManager loader = main.getAppState().getLoader();
        // After a purchase, the readiness check must answer false without starting a load: loading
        // stays false and no request is counted.
        assertFalse(AppOpenAdManager.isAdReadyWithDefaults(loader, null, 1, null));
        assertFalse(loader.loading);
        assertEquals(0, AdType.INSTANCE.getRequestCount());
    }

    @Test
    public void theAppOpenAdFailsToFillAndTheHomeScreenStays() {
        AdType.INSTANCE.reset();
        AppOpenAdManager loader = main.getAppState().getLoader();
        assertFalse(AppOpenAdManager.isAdReadyWithDefaults(loader, null, 1, null));
        // Without a purchase, the same check starts a load at once. It fails once the looper runs,
        // leaving loading false and no app-open ad.
        assertTrue(loader.loading);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loader.loading);
        assertNull(loader.appOpenAd);
        // onStart with no ad loaded must neither start another activity nor finish the home
        // screen.
        loader.onStart();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void statusOpensThroughTheInterstitialGateWhoseAdFails() throws Exception {
        PackageInfo messenger = new PackageInfo();
        messenger.packageName = "com.whatsapp";
        // A package with this name is installed, and the menu is rebuilt, so the status item can
        // appear before it is tapped.
        shadowOf(app.getPackageManager()).installPackage(messenger);
        main.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        tapMenu(R.id.action_status);
        // Even though the interstitial's ad fails, tapping status still starts
        // StatusSaverActivity.
        assertEquals(StatusSaverActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A native ad as the ad SDK would hand one over (the stand-in never fills). */
    private static final class TestAd extends NativeAd {
        /**
         * Headline, body and call to action return fixed text. The remaining getters return null,
         * so whatever shows the ad meets both present and absent fields.
         */
        @Override public String getHeadline() { return "Ad"; }
        @Override public String getBody() { return "Body"; }
        @Override public String getAdvertiser() { return null; }
        @Override public Double getStarRating() { return null; }
        @Override public String getPrice() { return null; }
        @Override public String getStore() { return null; }
        @Override public NativeAd.Image getIcon() { return null; }
        @Override public String getCallToAction() { return "Open"; }
    }
}
