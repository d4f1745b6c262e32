/*
 * Drives the album screen under Robolectric over a registered media folder. Each test starts the
 * home screen, taps an album row on the Albums page and builds the album screen from the intent
 * that tap recorded. open() is shared by every test. shownPaths() reads the grid on the album
 * screen's first pager page, so it only means something after open() has settled that page. The
 * tests cover the listed files, search, the details sheet, renaming the folder, and the refusal to
 * rename an album whose folder is the storage root.
 */
package com.pelledex.gallery.ui.activity.b.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.pelledex.gallery.HomeScreen;
import com.pelledex.gallery.ShadowMediaScanner;
import com.pelledex.gallery.OwnMedia;
import com.pelledex.gallery.R;
import com.pelledex.gallery.ui.activity.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AlbumListFragment;
import unnamed.MediaGridFragment;
import unnamed.MediaInfoDialog;
import unnamed.MediaItem4;

/** The album screen, opened by tapping an album on the home screen's Albums page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowMediaScanner.class)
public class AlbumMediaActivityTest {

    /**
     * Root of the registered media tree; album folders such as Camera and Holiday are looked up
     * under it.
     */
    private File media;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        // Registered before the home screen starts, so its Albums page is built from this tree.
        media = OwnMedia.register(new File("target/album-media-test"));
        main = HomeScreen.start();
    }

    @After
    public void closeScreens() {
        HomeScreen.closeScreens();
    }

    /**
     * Robolectric records started activities instead of launching them, so the album screen is
     * built by hand from the intent the row tap produced. The assertNotNull catches a tap that
     * started nothing.
     */
    private AlbumMediaActivity open(String album) throws Exception {
        AlbumListFragment albums = HomeScreen.albumsPage(main);
        HomeScreen.row(albums.requireView(), album).performClick();
        HomeScreen.settle();
        Intent intent = HomeScreen.nextStarted(AlbumMediaActivity.class);
        assertNotNull("the album screen was not started", intent);
        AlbumMediaActivity screen = Robolectric.buildActivity(AlbumMediaActivity.class, intent).setup().get();
        // Returns only once the first pager page reports itself loaded, so callers can read the
        // grid straight away.
        HomeScreen.settle(() -> HomeScreen.loaded(screen.pagerAdapter.getItem(0)));
        return screen;
    }

    private static List<String> shownPaths(AlbumMediaActivity screen) {
        MediaGridFragment grid = (MediaGridFragment) screen.pagerAdapter.getItem(0);
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < grid.getMediaAdapter().getItemCount(); i++) {
            Object item = grid.getMediaAdapter().getMediaItem(i);
            // Entries of any other type are skipped, so the list holds file paths only.
            if (item instanceof MediaItem4) paths.add(((MediaItem4) item).getPath());
        }
        return paths;
    }

    @Test
    public void tappingAnAlbumListsExactlyItsFiles() throws Exception {
        List<String> paths = shownPaths(open("Camera"));
        assertEquals(paths.toString(), 3, paths.size());
        // Every listed file must sit directly in the Camera folder, which rules out files from
        // other albums.
        for (String path : paths) assertEquals(new File(media, "Camera").getAbsolutePath(), new File(path).getParent());
    }

    @Test
    public void searchKeepsTheMatchingFilesOfTheAlbum() throws Exception {
        AlbumMediaActivity screen = open("Camera");
        screen.getBinding().searchView.showSearch();
        HomeScreen.editText(screen.getBinding().searchView).setText("IMG_2");
        // The filter result is settled on until exactly one match remains, and only then asserted.
        HomeScreen.settle(() -> shownPaths(screen).size() == 1);
        List<String> paths = shownPaths(screen);
        assertEquals(1, paths.size());
        assertTrue(paths.get(0).endsWith("Camera/IMG_2.png"));
    }

    @Test
    public void detailsShowTheInfoSheet() throws Exception {
        AlbumMediaActivity screen = open("Screenshots");
        shadowOf(screen).clickMenuItem(R.id.action_details);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof MediaInfoDialog && dialog.isShowing());
    }

    @Test
    public void renameMovesTheFolderAndTheAlbumsPageShowsTheNewName() throws Exception {
        AlbumMediaActivity screen = open("Camera");
        shadowOf(screen).clickMenuItem(R.id.action_rename_album);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_input)).setText("Holiday");
        dialog.findViewById(R.id.btnok).performClick();
        // Page 2 of the home pager is the Albums page. Settling on its text shows that the rename
        // reached the home screen, not just the disk.
        HomeScreen.settle(() -> HomeScreen.texts(main.pagerAdapter.getItem(2).requireView()).contains("Holiday"));
        assertFalse(new File(media, "Camera").exists());
        // All three Camera files must have moved with the folder.
        assertEquals(3, new File(media, "Holiday").list().length);
        List<String> texts = HomeScreen.texts(main.pagerAdapter.getItem(2).requireView());
        assertTrue(texts.toString(), texts.contains("Holiday"));
        assertFalse(texts.toString(), texts.contains("Camera"));
    }

    @Test
    public void anAlbumRightOnTheStorageRootIsNotRenamed() throws Exception {
        // The home screen is finished and restarted so it rebuilds from the newly registered tree.
        // That tree's root is the storage directory itself, which puts Camera right on the root.
        main.finish();
        OwnMedia.register(new File(Environment.getExternalStorageDirectory(), "Camera").getParentFile());
        main = HomeScreen.start();
        AlbumMediaActivity screen = open("Camera");
        shadowOf(screen).clickMenuItem(R.id.action_rename_album);
        // The rename is refused with this toast instead of a dialog.
        assertEquals(screen.getString(R.string.rename_folder_root), ShadowToast.getTextOfLatestToast());
    }
}
