/*
 * A Robolectric test of setting an album's cover. It opens the home screen's albums page (pager
 * item 2) and clicks the album row that shows "Camera". It builds AlbumMediaActivity from the
 * intent that click started and long-presses the first picture tile to select it. It then runs the
 * set-cover menu action. Finally it reads the album's stored value from the app's database by
 * album id and expects the selected picture's path.
 */
package com.pelledex.gallery.ui.activity.b.album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelledex.gallery.HomeScreen;
import com.pelledex.gallery.R;
import com.pelledex.gallery.SampleMediaAccess;
import com.pelledex.gallery.app.App;
import com.pelledex.gallery.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import unnamed.Album2;
import unnamed.MediaGridAdapter;
import unnamed.MediaGridFragment;
import unnamed.ViewerMedia;

/** One album's page: a selected picture becomes the album's cover. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumCoverTest {

    @After
    public void closeScreens() {
        HomeScreen.closeScreens();
    }

    @Test
    public void setAsAlbumCoverStoresTheSelectedPicture() throws Exception {
        ViewerMedia.register();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeScreen.settle();
        // Pager item 2 is the albums page; the wait below lasts until that fragment reports it has
        // loaded.
        main.getViewBinding().viewPager.setCurrentItem(2);
        HomeScreen.settle(() -> HomeScreen.loaded(main.pagerAdapter.getItem(2)));
        RecyclerView albums = main.pagerAdapter.getItem(2).requireView().findViewById(R.id.recyclerView);
        // Each visible album row whose collected texts include "Camera" gets a click, which starts
        // the album screen.
        for (int i = 0; i < albums.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            SampleMediaAccess.collectTexts(albums.getChildAt(i), texts);
            if (texts.contains("Camera")) albums.getChildAt(i).performClick();
        }
        HomeScreen.settle();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The started intent carries the album as the parcelable extra "data". Its id is used
        // later for the database lookup.
        Album2 camera = open.getParcelableExtra("data");
        AlbumMediaActivity album = Robolectric.buildActivity(AlbumMediaActivity.class, open).setup().get();
        HomeScreen.settle(() -> HomeScreen.loaded(album.pagerAdapter.getFragment(0)));
        MediaGridFragment grid = (MediaGridFragment) album.pagerAdapter.getFragment(0);
        RecyclerView list = grid.requireView().findViewById(R.id.recyclerView);
        View tile = null;
        // The first child whose view holder is a MediaViewHolder is taken; children with other
        // holder types are skipped.
        for (int i = 0; i < list.getChildCount() && tile == null; i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof MediaGridAdapter.MediaViewHolder) tile = list.getChildAt(i);
        }
        tile.performLongClick();
        HomeScreen.settle();
        // The path of the first selected position is read before the cover action runs, so it is
        // what the database must hold afterwards.
        String picked = grid.getMediaAdapter().getMediaItem(grid.getMediaAdapter().getSelectedPositions().get(0)).getPath();
        album.toolbar.getMenu().performIdentifierAction(R.id.action_set_cover, 0);
        // The success toast marks the end of the cover action.
        HomeScreen.settle(() -> album.getString(R.string.set_album_cover_success).equals(ShadowToast.getTextOfLatestToast()));
        // Room refuses the main thread
        String cover = Executors.newSingleThreadExecutor().submit(() -> ((App) album.getApplication()).getDatabase().getDataById(camera.getId())).get();
        // getDataById for the album's id must return the selected picture's path.
        assertEquals(picked, cover);
        assertEquals(album.getString(R.string.set_album_cover_success), ShadowToast.getTextOfLatestToast());
    }
}
