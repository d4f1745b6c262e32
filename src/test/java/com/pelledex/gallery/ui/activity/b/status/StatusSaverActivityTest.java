/*
 * Runs the status saver screen under Robolectric over a fresh storage root that a folder-backed
 * media provider serves. It checks the screen's two tabs: page 0 lists the recent statuses and
 * page 1 the saved copies. It also covers selection actions, the in-screen viewer, pull to refresh
 * and the menu item that opens the messenger. Each test writes its files, then calls start, which
 * builds the activity and passes HomeScreen.settle a condition that both tab fragments are loaded.
 * Helpers then lay out a tab's list, pick tiles by adapter position and fire toolbar actions.
 * FileProvider's static cache is cleared before and after every test so share URIs are built
 * against this test's root.
 */
package com.pelledex.gallery.ui.activity.b.status;

import static com.pelledex.gallery.HomeScreen.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelledex.gallery.HomeScreen;
import com.pelledex.gallery.R;
import com.pelledex.gallery.SampleMediaAccess;
import com.pelledex.gallery.ui.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import mediaprovider.FolderMediaProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.MediaViewerActivity;
import unnamed.StatusMediaFragment;

/**
 * The status saver over a storage root with two pictures and a video in the messenger's status
 * folder (WhatsApp/Media/.Statuses); saved copies go to DCIM/Gallery/Saved Status.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusSaverActivityTest {

    private Application app;
    private File statuses;
    private File saved;
    private StatusSaverActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File root = new File("target/status-media").getAbsoluteFile();
        // The root is emptied first so copies and files left by an earlier test do not change the
        // counts asserted here. On a missing folder, deleteTree just fails its delete.
        deleteTree(root);
        root.mkdirs();
        // External storage, the status folder and the saved folder all hang off this one root, so
        // the screen's reads and copies land where the assertions look.
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        statuses = new File(root, "WhatsApp/Media/.Statuses");
        saved = new File(root, "DCIM/Gallery/Saved Status");
        // The folder-backed provider is pointed at the same root and registered under the media
        // authority, so the media queries made by the screens list these files.
        FolderMediaProvider.setRoot(root);
        Robolectric.setupContentProvider(FolderMediaProvider.class, "media");
        // Called here as well as after each test, so the cache also starts empty when an earlier
        // test class left it filled.
        forgetFileProviderRoots();
    }

    /** FileProvider keeps each authority's roots in a static cache; this test has its own storage folder. */
    @After
    public void forgetFileProviderRoots() throws Exception {
        // sCache is FileProvider's private static map of path strategies per authority. Clearing
        // it makes the next URI lookup rebuild roots from the current external storage directory.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void closeScreens() {
        HomeScreen.closeScreens();
    }

    /**
     * Returns the first shown AlertDialog whose title equals the given string resource. The titles
     * of the other dialogs are collected, so a failed lookup reports what was on screen, as in
     * "shown: Rename | Details | ".
     */
    private AlertDialog dialogTitled(int title) {
        StringBuilder shown = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) {
                CharSequence text = shadowOf((AlertDialog) dialog).getTitle();
                // String.valueOf turns a null title into "null", so an untitled dialog never
                // matches and never throws here.
                if (activity.getString(title).equals(String.valueOf(text))) {
                    return (AlertDialog) dialog;
                }
                shown.append(text).append(" | ");
            }
        }
        throw new AssertionError("shown: " + shown);
    }

    /**
     * The ages make the recent list's order testable: a.jpg is 1 s old, b.jpg 2 s and c.mp4 3 s.
     * The tests expect a.jpg at position 0 and b.jpg at position 1, newest first.
     */
    private void placeStatuses() throws IOException {
        write(new File(statuses, "a.jpg"), 1000);
        write(new File(statuses, "b.jpg"), 2000);
        write(new File(statuses, "c.mp4"), 3000);
    }

    /**
     * Parent folders are created first because the status folder does not exist before the first
     * write. The content is the file's own name, which keeps the file non-empty. The modification
     * time is then set back by age milliseconds from now.
     */
    private static void write(File file, long age) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(file.getName().getBytes());
        }
        file.setLastModified(System.currentTimeMillis() - age);
    }

    /**
     * Depth first, children before their folder, because File.delete fails on a non-empty
     * directory. On a plain file, listFiles returns null and only the delete runs.
     */
    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /**
     * setup drives the activity through its full start. The settle condition then waits on both
     * tab fragments, so page counts are read only after both have loaded.
     */
    private void start() {
        activity = Robolectric.buildActivity(StatusSaverActivity.class).setup().get();
        settle(() -> HomeScreen.loaded(page(0)) && HomeScreen.loaded(page(1)));
    }

    private StatusMediaFragment page(int position) {
        return (StatusMediaFragment) activity.tabAdapter.getItem(position);
    }

    /**
     * Measuring and laying out the list at a fixed 320x480 makes it bind view holders for the rows
     * that fit. A position outside those rows gives a null holder, and reading itemView then
     * throws.
     */
    private View tile(int page, int position) {
        RecyclerView list = page(page).binding.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 480);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void selectionMenu(int id) {
        Toolbar toolbar = activity.findViewById(R.id.selectionToolbar);
        toolbar.getMenu().performIdentifierAction(id, 0);
        settle();
    }

    /**
     * Long-pressing tile 0 selects a.jpg, the newest status, and Save copies it. The wait on the
     * saved page's count covers the copy and that page's reload completing after the menu action
     * returns.
     */
    private void saveFirstRecent() {
        tile(0, 0).performLongClick();
        settle();
        selectionMenu(R.id.action_save);
        settle(() -> page(1).getMediaCount() == 1);
    }

    @Test
    public void mainMenuStatusItemOpensTheStatusSaver() throws Exception {
        SampleMediaAccess.register();
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        shadowOf(main).clickMenuItem(R.id.action_status);
        settle();
        // MainActivity's own startup may start other activities, so queued intents are drained
        // until one targets the status saver. A null means none did.
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !StatusSaverActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
    }

    @Test
    public void recentListsThePicturesAndTheVideoOfTheStatusFolder() throws Exception {
        placeStatuses();
        start();
        assertEquals(3, page(0).getMediaCount());
        // Saved is empty because setUp wiped the whole root, including the saved folder.
        assertEquals(0, page(1).getMediaCount());
    }

    @Test
    public void withNoStatusFolderRecentShowsItsEmptyState() {
        // No placeStatuses call here, so the status folder does not exist at all.
        start();
        assertEquals(0, page(0).getMediaCount());
        assertEquals(View.VISIBLE, page(0).binding.emptyLayout.getVisibility());
        assertEquals(View.VISIBLE, page(0).binding.openWhatsappButton.getVisibility());
    }

    @Test
    public void saveCopiesTheSelectedStatusIntoSavedWhichListsIt() throws Exception {
        placeStatuses();
        start();
        saveFirstRecent();
        assertTrue(new File(saved, "a.jpg").isFile());
        assertEquals(1, page(1).getMediaCount());
    }

    @Test
    public void saveInTheViewerCopiesTheShownStatus() throws Exception {
        placeStatuses();
        start();
        tile(0, 1).performClick();
        settle();
        // The viewer opens inside the status saver itself, so slot 0 of its pageHolders holds the
        // viewer's PageHolder.
        MediaViewerActivity.PageHolder holder = (MediaViewerActivity.PageHolder) activity.pageHolders.get(0);
        holder.toolbarView.getMenu().performIdentifierAction(R.id.action_save, 0);
        settle(() -> page(1).getMediaCount() == 1);
        assertTrue(new File(saved, "b.jpg").isFile());
        assertEquals(1, page(1).getMediaCount());
    }

    @Test
    public void deleteInSavedRemovesTheFile() throws Exception {
        File kept = new File(saved, "kept.jpg");
        write(kept, 1000);
        start();
        assertEquals(1, page(1).getMediaCount());
        // Switching to the saved tab first makes the selection toolbar act on the saved page's
        // selection.
        activity.binding.viewPager.setCurrentItem(1);
        settle();
        // Saved groups its list by day: row 0 is the day's header.
        tile(1, 1).performLongClick();
        settle();
        selectionMenu(R.id.action_delete);
        AlertDialog confirm = dialogTitled(R.string.pages_delete);
        // The expected message is formatted with the count passed as the string "1", as the
        // confirmation shows it.
        assertEquals(activity.getString(R.string.pages_delete_count, "1"), shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(() -> page(1).getMediaCount() == 0);
        assertFalse(kept.exists());
        assertEquals(0, page(1).getMediaCount());
    }

    @Test
    public void shareSendsTheSelectedFiles() throws Exception {
        placeStatuses();
        start();
        tile(0, 0).performLongClick();
        settle();
        selectionMenu(R.id.action_share);
        // Share goes through a chooser, so the SEND_MULTIPLE intent is read from its EXTRA_INTENT.
        // Even a single selected file is sent as SEND_MULTIPLE with a one-item stream list.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(1, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void selectAllSelectsEveryStatus() throws Exception {
        placeStatuses();
        start();
        tile(0, 0).performLongClick();
        settle();
        selectionMenu(R.id.action_select_all);
        assertEquals(3, page(0).getMediaAdapter().collectSelectedPositions().size());
    }

    @Test
    public void tappingAStatusOpensItInTheViewer() throws Exception {
        placeStatuses();
        start();
        tile(0, 1).performClick();
        settle();
        MediaViewerActivity.PageHolder holder = (MediaViewerActivity.PageHolder) activity.pageHolders.get(0);
        assertEquals(View.VISIBLE, holder.pager.getVisibility());
        // Tapping tile 1 opens the pager at item 1, so the viewer pages through the same ordered
        // list as the recent tab.
        assertEquals(1, holder.pager.getCurrentItem());
    }

    @Test
    public void openMessengerStartsAnInstalledVariantElseTheStore() {
        start();
        // With no variant installed, the item opens the store page for the messenger's package.
        shadowOf(activity).clickMenuItem(R.id.action_status);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.whatsapp", store.getDataString());

        PackageInfo business = new PackageInfo();
        business.packageName = "com.whatsapp.w4b";
        shadowOf(app.getPackageManager()).installPackage(business);
        // A second variant is installed with an activity that has a MAIN/LAUNCHER filter, giving
        // the package a launchable entry. The same menu item then starts that package instead of
        // the store.
        ComponentName launcher = new ComponentName("com.whatsapp.w4b", "com.whatsapp.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        shadowOf(activity).clickMenuItem(R.id.action_status);
        assertEquals("com.whatsapp.w4b", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void pullToRefreshListsNewStatuses() throws Exception {
        placeStatuses();
        start();
        // d.jpg is 0.5 s old, the newest of the four once the list reloads.
        write(new File(statuses, "d.jpg"), 500);
        SwipeRefreshLayout swipe = page(0).binding.swipeRefresh;
        // The refresh listener is private in SwipeRefreshLayout, so it is read by reflection and
        // called directly, as a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        settle(() -> page(0).getMediaCount() == 4);
        assertEquals(4, page(0).getMediaCount());
    }
}
