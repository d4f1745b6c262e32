/*
 * Sets up a folder named Secret on external storage with two pictures and a .nomedia file,
 * rescans, and then starts the home screen. The test opens hidden folders from the drawer and
 * checks that the list shows Secret and no "Camera" entry. It then taps Secret and follows the
 * started intent to AlbumMediaActivity, whose first grid page must list both pictures by absolute
 * path. HomeScreen helpers wait for loading, find started intents and read view texts.
 */
package com.pelledex.gallery.ui.activity.b;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;

import com.pelledex.gallery.HomeScreen;
import com.pelledex.gallery.OwnMedia;
import com.pelledex.gallery.R;
import com.pelledex.gallery.ui.activity.MainActivity;
import com.pelledex.gallery.ui.activity.b.album.AlbumMediaActivity;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.AlbumListFragment;
import unnamed.MediaGridFragment;

/** Hidden folders: folders the user hid from the gallery (a .nomedia file), opened from the drawer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HiddenFolderActivityTest {

    private MainActivity main;
    private File secret;

    @Before
    public void start() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        // The storage directory is registered before any files are written into it.
        OwnMedia.register(storage);
        secret = new File(storage, "Secret");
        OwnMedia.writePicture(new File(secret, "a.png"), Color.RED);
        OwnMedia.writePicture(new File(secret, "b.png"), Color.BLUE);
        // The rescan comes after all three files exist, so it sees the folder complete with its
        // .nomedia marker.
        new File(secret, ".nomedia").createNewFile();
        OwnMedia.provider.rescan();
        // The home screen is started only once the media is in place.
        main = HomeScreen.start();
    }

    @After
    public void closeScreens() {
        HomeScreen.closeScreens();
    }

    private HiddenFolderActivity openHiddenFolders() throws InterruptedException {
        main.getViewBinding().navLayout.niHiddenfolder.findViewById(R.id.clickArea).performClick();
        // nextStarted returns the started intent for the given class. A null result fails here
        // with a readable message instead of later inside buildActivity.
        Intent intent = HomeScreen.nextStarted(HiddenFolderActivity.class);
        assertNotNull("hidden folders were not started", intent);
        HiddenFolderActivity screen = Robolectric.buildActivity(HiddenFolderActivity.class, intent).setup().get();
        // Waits until pager page 0 reports loaded, so its views are read only after the folder
        // list is in place.
        HomeScreen.settle(() -> HomeScreen.loaded(screen.pagerAdapter.getItem(0)));
        return screen;
    }

    @Test
    public void listsTheHiddenFolderAndOpensItsFiles() throws Exception {
        HiddenFolderActivity screen = openHiddenFolders();
        AlbumListFragment list = (AlbumListFragment) screen.pagerAdapter.getItem(0);
        List<String> texts = HomeScreen.texts(list.requireView());
        // The message is the full text list, so a failure shows what was actually listed.
        assertTrue(texts.toString(), texts.contains("Secret"));
        assertTrue(texts.toString(), !texts.contains("Camera"));
        HomeScreen.row(list.requireView(), "Secret").performClick();
        // Lets the click's work run before the started intent is looked up.
        HomeScreen.settle();
        Intent intent = HomeScreen.nextStarted(AlbumMediaActivity.class);
        assertNotNull(intent);
        AlbumMediaActivity album = Robolectric.buildActivity(AlbumMediaActivity.class, intent).setup().get();
        HomeScreen.settle(() -> HomeScreen.loaded(album.pagerAdapter.getItem(0)));
        List<String> shown = HomeScreen.paths((MediaGridFragment) album.pagerAdapter.getItem(0));
        // Compared by absolute path, so both files must be the ones written under Secret.
        assertTrue(shown.toString(), shown.contains(new File(secret, "a.png").getAbsolutePath()));
        assertTrue(shown.toString(), shown.contains(new File(secret, "b.png").getAbsolutePath()));
    }
}
