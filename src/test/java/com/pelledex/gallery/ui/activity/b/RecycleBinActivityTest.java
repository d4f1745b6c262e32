/*
 * Robolectric tests for the recycle bin, driven from the home screen. Each test registers its own
 * media folder and starts the home screen, then usually deletes a Photos picture into the bin. The
 * bin is opened from the drawer, by building the activity from the intent the click started, and
 * its first grid page is read as a list of paths. The tests check restore, emptying, scanning, the
 * password gate and the split photo/video view.
 */
package com.pelledex.gallery.ui.activity.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelledex.gallery.HomeScreen;
import com.pelledex.gallery.ShadowMediaScanner;
import com.pelledex.gallery.OwnMedia;
import com.pelledex.gallery.R;
import com.pelledex.gallery.ui.activity.MainActivity;
import com.pelledex.gallery.ui.activity.b.setting.PasswordActivity;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.AppPrefs;
import unnamed.MediaGridFragment;

/** The recycle bin: a picture deleted from the Photos page waits there until restored or emptied. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowMediaScanner.class)
public class RecycleBinActivityTest {

    private File media;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        media = OwnMedia.register(new File("target/recycle-bin-test"));
        main = HomeScreen.start();
    }

    @After
    public void closeScreens() {
        HomeScreen.closeScreens();
    }

    /** Deletes Camera/IMG_1.png from the Photos page into the bin (the dialog's default choice). */
    private void deleteToBin() throws InterruptedException {
        MediaGridFragment photos = (MediaGridFragment) main.pagerAdapter.getItem(0);
        HomeScreen.cell(photos, "IMG_1.png").performLongClick();
        HomeScreen.settle();
        HomeScreen.selectionAction(main, R.id.action_delete);
        // This settle lets the delete dialog appear before confirm accepts its default choice.
        HomeScreen.settle();
        HomeScreen.confirm();
        // The helper returns only after the Photos page has gone from five items to four, so later
        // checks see the page after the delete.
        HomeScreen.settle(() -> HomeScreen.paths(photos).size() == 4);
    }

    private RecycleBinActivity openBin() throws InterruptedException {
        main.getViewBinding().navLayout.niRecyclebin.findViewById(R.id.clickArea).performClick();
        // Unlike the vault, the bin is built from the intent the drawer click actually started, so
        // any extras it carries reach the activity.
        Intent intent = HomeScreen.nextStarted(RecycleBinActivity.class);
        assertNotNull("the bin was not started", intent);
        // Settling on the bin's first page means callers can read its paths as soon as this
        // returns.
        RecycleBinActivity bin = Robolectric.buildActivity(RecycleBinActivity.class, intent).setup().get();
        HomeScreen.settleBinOrVaultPage(bin, page(bin));
        return bin;
    }

    private static MediaGridFragment page(RecycleBinActivity bin) {
        return (MediaGridFragment) bin.getPagerAdapter().getItem(0);
    }

    @Test
    public void aPictureDeletedFromPhotosLeavesThePageAndIsListedInTheBin() throws Exception {
        deleteToBin();
        // Deleting to the bin removes the file from its Camera path, not just from the grid.
        assertFalse(new File(media, "Camera/IMG_1.png").exists());
        List<String> photos = HomeScreen.paths((MediaGridFragment) main.pagerAdapter.getItem(0));
        // The path list is the failure message, so a wrong count shows which items remain.
        assertEquals(photos.toString(), 4, photos.size());
        List<String> binned = HomeScreen.paths(page(openBin()));
        assertEquals(1, binned.size());
        assertTrue(binned.get(0).endsWith("/IMG_1.png"));
    }

    @Test
    public void restorePutsTheFileBackAtItsOldPath() throws Exception {
        deleteToBin();
        RecycleBinActivity bin = openBin();
        HomeScreen.cell(page(bin), "IMG_1.png").performLongClick();
        HomeScreen.settle();
        HomeScreen.selectionAction(bin, R.id.action_restore_file);
        HomeScreen.settle(() -> HomeScreen.paths(page(bin)).isEmpty());
        // Restore puts the picture back at its old Camera path, unlike unhide from the vault,
        // which uses the restore folder.
        assertTrue(new File(media, "Camera/IMG_1.png").isFile());
        assertTrue(HomeScreen.paths(page(bin)).isEmpty());
    }

    @Test
    public void emptyBinDeletesTheFilesForGood() throws Exception {
        deleteToBin();
        RecycleBinActivity bin = openBin();
        // Emptying the bin needs a confirmation before it deletes anything.
        shadowOf(bin).clickMenuItem(R.id.action_empty_recycle_bin);
        HomeScreen.confirm();
        HomeScreen.settle(() -> HomeScreen.paths(page(bin)).isEmpty());
        String[] left = new File(AppPrefs.getRecycleBinPath(bin)).list();
        // After emptying, the bin folder may be gone (list returns null) or left empty; either
        // passes.
        assertTrue(left == null || left.length == 0);
        // The picture does not come back to Camera; it is deleted for good.
        assertFalse(new File(media, "Camera/IMG_1.png").exists());
        assertTrue(HomeScreen.paths(page(bin)).isEmpty());
    }

    @Test
    public void restoreInAnEmptyBinChangesNothing() throws Exception {
        RecycleBinActivity bin = openBin();
        // Restore is chosen with nothing selected. The bin must stay open and Camera must still
        // hold its three files.
        HomeScreen.selectionAction(bin, R.id.action_restore_file);
        HomeScreen.settle();
        assertFalse(bin.isFinishing());
        assertEquals(3, new File(media, "Camera").list().length);
    }

    @Test
    public void withAnAppPasswordTheBinOpensThroughThePasswordScreen() throws Exception {
        // An app password type plus the bin-password flag puts the bin behind the password screen.
        AppPrefs.get(main).setAppPasswordType(1);
        AppPrefs.get(main).setRecycleBinPassword(true);
        main.getViewBinding().navLayout.niRecyclebin.findViewById(R.id.clickArea).performClick();
        Intent intent = HomeScreen.nextStarted(PasswordActivity.class);
        assertNotNull(intent);
        // The bin asks PasswordActivity for atype 2, while the vault uses 3.
        assertEquals(2, intent.getIntExtra("atype", 0));
    }

    @Test
    public void showSeparateReopensTheBinWithPhotoAndVideoTabs() throws Exception {
        RecycleBinActivity bin = openBin();
        // Show separate finishes this bin and starts a new one. That one has two pages, and the
        // second is titled with the videos string.
        shadowOf(bin).clickMenuItem(R.id.action_show_separate);
        Intent intent = HomeScreen.nextStarted(RecycleBinActivity.class);
        assertTrue(bin.isFinishing());
        RecycleBinActivity split = Robolectric.buildActivity(RecycleBinActivity.class, intent).setup().get();
        assertEquals(2, split.getPagerAdapter().getCount());
        assertEquals(split.getString(R.string.videos), split.getPagerAdapter().getPageTitle(1));
    }

    @Test
    public void scanListsFilesFoundInTheBinFolder() throws Exception {
        RecycleBinActivity bin = openBin();
        // The picture is written straight into the bin folder, so only a scan can make it appear
        // in the list.
        OwnMedia.writePicture(new File(AppPrefs.getRecycleBinPath(bin), "found.png"), android.graphics.Color.BLACK);
        shadowOf(bin).clickMenuItem(R.id.action_scan);
        HomeScreen.settle(() -> !HomeScreen.paths(page(bin)).isEmpty());
        List<String> binned = HomeScreen.paths(page(bin));
        assertEquals(1, binned.size());
        assertTrue(binned.get(0).endsWith("/found.png"));
    }
}
