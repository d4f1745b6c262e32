/*
 * Exercises the picker that other apps launch to choose an image. start() checks that the manifest
 * routes an openable image GET_CONTENT to this activity, then builds the activity from that intent
 * and waits for the album grid. Tests tap an album row found by its text, then a picture, and read
 * back the result the picker finishes with. A separate ACTION_PICK with the album type returns a
 * whole album instead of one picture.
 */
package com.pelledex.gallery.ui.activity.b.pick.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.pelledex.gallery.HomeScreen;
import com.pelledex.gallery.R;
import com.pelledex.gallery.SampleMediaAccess;

import java.io.File;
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
import org.robolectric.shadows.ShadowLog;

import unnamed.Album;
import unnamed.AlbumFragment;
import unnamed.MediaItem5;
import unnamed.MediaType;
import unnamed.ViewerMedia;

/** The picker other apps reach with GET_CONTENT / PICK: album grid, then the album's pictures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IPActivityTest {

    /**
     * The media root returned by ViewerMedia.register; the returned file's folder is compared
     * against Camera under it.
     */
    private File root;
    private IPActivity picker;

    @Before
    public void start() throws Exception {
        // Sends Robolectric's log output to the console while the tests run.
        ShadowLog.stream = System.out;
        root = ViewerMedia.register();
        Application app = RuntimeEnvironment.getApplication();
        Intent getContent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        // Fails early if the manifest's intent filter no longer sends this request to the picker.
        assertEquals(IPActivity.class.getName(), app.getPackageManager().resolveActivity(getContent, 0).activityInfo.name);
        picker = Robolectric.buildActivity(IPActivity.class, getContent).setup().get();
        HomeScreen.settle(() -> ((RecyclerView) picker.findViewById(R.id.recyclerView)).getChildCount() > 0);
    }

    @After
    public void closeScreens() {
        HomeScreen.closeScreens();
    }

    @Test
    public void getContentReturnsTheUriOfTheTappedPicture() throws Exception {
        RecyclerView albums = picker.findViewById(R.id.recyclerView);
        // Rows are found by the texts they contain rather than by position, and each row
        // containing Camera is clicked.
        for (int i = 0; i < albums.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            SampleMediaAccess.collectTexts(albums.getChildAt(i), texts);
            if (texts.contains("Camera")) albums.getChildAt(i).performClick();
        }
        HomeScreen.settle();
        // After the album tap, the container holds an AlbumFragment whose root view is the picture
        // list.
        AlbumFragment album = (AlbumFragment) picker.getSupportFragmentManager().findFragmentById(R.id.container);
        ((RecyclerView) album.requireView()).getChildAt(1).performClick();
        // Tapping the second picture finishes the picker at once, with the picture's Uri as the
        // result data.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Uri uri = shadowOf(picker).getResultIntent().getData();
        // The Uri must equal that of item 1 in the album's items and must point to an existing
        // file directly in the Camera folder.
        assertEquals(((MediaItem5) album.album.items.get(1)).getUri(), uri);
        File file = new File(uri.getPath());
        assertTrue(file.exists());
        assertEquals(new File(root, "Camera").getAbsolutePath(), file.getParent());
    }

    @Test
    public void backFromThePickerGivesCanceled() {
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    @Test
    public void albumPickReturnsTheTappedAlbum() throws Exception {
        // The type extra set to the album value asks for a whole album instead of a picture.
        IPActivity albumPicker = Robolectric.buildActivity(IPActivity.class, new Intent(Intent.ACTION_PICK).setType("image/*").putExtra("type", MediaType.ALBUM)).setup().get();
        HomeScreen.settle(() -> ((RecyclerView) albumPicker.findViewById(R.id.recyclerView)).getChildCount() > 0);
        RecyclerView albums = albumPicker.findViewById(R.id.recyclerView);
        for (int i = 0; i < albums.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            SampleMediaAccess.collectTexts(albums.getChildAt(i), texts);
            if (texts.contains("Screenshots")) albums.getChildAt(i).performClick();
        }
        // No picture tap follows: tapping the album row alone finishes with RESULT_OK and an Album
        // parcel in data, here Screenshots with its two items.
        assertEquals(Activity.RESULT_OK, shadowOf(albumPicker).getResultCode());
        Album chosen = shadowOf(albumPicker).getResultIntent().getParcelableExtra("data");
        assertEquals("Screenshots", chosen.getName());
        assertEquals(2, chosen.items.size());
    }
}
