/*
 * Robolectric tests that drive the Albums page of a started home screen through user gestures and
 * check the results on disk and in the shown list. Each test starts from media registered by
 * start(). It then long-presses rows or fires toolbar and main-menu items, and waits with
 * HomeScreen.settle until a condition holds, because loading and file work do not finish at once.
 * The names helper reads the first text of each laid-out row, so the order and content checks
 * depend on what the list has laid out.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.pelledex.gallery.HomeScreen;
import com.pelledex.gallery.ShadowMediaScanner;
import com.pelledex.gallery.OwnMedia;
import com.pelledex.gallery.R;
import com.pelledex.gallery.ui.activity.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The Albums page of the home screen and its actions (selection bar, main menu, search). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowMediaScanner.class)
public class AlbumListFragmentTest {

    /**
     * Root of the registered test media; the assertions read album folders such as Camera and
     * Screenshots beneath it.
     */
    private File media;
    private MainActivity main;
    /**
     * Albums page fragment of main, fetched once in start(); tests read the recycler list in its
     * view.
     */
    private AlbumListFragment albums;

    @Before
    public void start() throws Exception {
        // Registers the media under target/album-list-test before the screen is built, so the
        // albums listed come from it.
        media = OwnMedia.register(new File("target/album-list-test"));
        main = HomeScreen.start();
        albums = HomeScreen.albumsPage(main);
    }

    @After
    public void closeScreens() {
        // Closes the screens the test opened so the next test starts fresh.
        HomeScreen.closeScreens();
    }

    /** Album names in the order shown. */
    private List<String> names() {
        // Only attached children are read, so names() sees the rows laid out now, not every album
        // the adapter holds.
        RecyclerView list = albums.requireView().findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        // The first text of a row is taken as its album name.
        for (int i = 0; i < list.getChildCount(); i++) names.add(HomeScreen.texts(list.getChildAt(i)).get(0));
        return names;
    }

    private void selectionAction(int id) {
        // In selection mode the actions sit on the separate selection toolbar, so the item is
        // fired through that toolbar's menu rather than the activity's main menu.
        Toolbar bar = main.findViewById(R.id.selectionToolbar);
        bar.getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void deletingASelectedAlbumRemovesItsFiles() throws Exception {
        // A long press enters selection mode with this album selected; the settle lets the
        // selection toolbar appear before its action is fired.
        HomeScreen.row(albums.requireView(), "Screenshots").performLongClick();
        HomeScreen.settle();
        selectionAction(R.id.action_delete);
        HomeScreen.settle(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)); // the album's files are gathered first
        // Confirms the delete prompt that follows the gathering step.
        HomeScreen.confirm();
        // Deletion is not immediate, so the test waits until the row is gone from the list.
        HomeScreen.settle(() -> !names().contains("Screenshots"));
        String[] left = new File(media, "Screenshots").list();
        // The folder may be gone entirely, which makes list() return null, or be left empty; both
        // count as removed.
        assertTrue(left == null || left.length == 0);
        // Camera still holds its three files, showing that only the selected album was touched.
        assertEquals(3, new File(media, "Camera").list().length);
        assertFalse(names().contains("Screenshots"));
    }

    @Test
    public void withNoRoomForTheBinDeletePermanentlyDeletesForGood() throws Exception {
        // No free space can be read for the primary storage.
        android.os.Environment.getExternalStorageDirectory().delete();
        HomeScreen.row(albums.requireView(), "Screenshots").performLongClick();
        HomeScreen.settle();
        selectionAction(R.id.action_delete);
        HomeScreen.settle(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)); // the album's files are gathered first
        HomeScreen.confirm();
        HomeScreen.confirm(); // "Not enough memory": delete permanently
        HomeScreen.settle(() -> !names().contains("Screenshots"));
        String[] left = new File(media, "Screenshots").list();
        assertTrue(left == null || left.length == 0);
        // The recycle bin folder from AppPrefs must also be empty or absent, proving the files
        // were deleted rather than moved to the bin.
        String[] binned = new File(AppPrefs.getRecycleBinPath(main)).list();
        assertTrue(binned == null || binned.length == 0);
    }

    @Test
    public void selectAllSelectsEveryAlbum() throws Exception {
        HomeScreen.row(albums.requireView(), "Camera").performLongClick();
        HomeScreen.settle();
        // Select all, fired after a single row is selected, should extend the selection to all
        // three albums.
        selectionAction(R.id.action_select_all);
        HomeScreen.settle();
        RecyclerView list = albums.requireView().findViewById(R.id.recyclerView);
        // The selection is read from the adapter rather than from the views, so albums that are
        // not laid out would still count.
        assertEquals(3, ((AlbumListAdapter) list.getAdapter()).getSelectedPositions().size());
    }

    @Test
    public void sortByNameDescendingReordersTheAlbums() throws Exception {
        // The sort dialog offers a field and a direction as radio buttons; checking name and
        // descending and then pressing the positive button applies both.
        shadowOf(main).clickMenuItem(R.id.sort_action);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.arb_name)).setChecked(true);
        ((RadioButton) dialog.findViewById(R.id.arb_descending)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Screenshots, Movies, Camera is the reverse alphabetical order; this settle condition is
        // the test's only check of the result.
        HomeScreen.settle(() -> names().equals(List.of("Screenshots", "Movies", "Camera")));
    }

    @Test
    public void searchKeepsTheMatchingAlbums() throws Exception {
        shadowOf(main).clickMenuItem(R.id.action_search);
        // "Scre" occurs only in Screenshots, so after filtering Camera and Movies must drop out.
        HomeScreen.editText(main.findViewById(R.id.searchView)).setText("Scre");
        HomeScreen.settle(() -> names().equals(List.of("Screenshots")));
    }

    @Test
    public void anAlbumEventRefreshesThePageWithANewFolder() throws Exception {
        // A new folder with one picture is written and the provider rescanned before an ALL-type
        // AlbumEvent is posted on the default EventBus; the page is expected to reload and list
        // Trips.
        OwnMedia.writePicture(new File(media, "Trips/a.png"), Color.CYAN);
        OwnMedia.provider.rescan();
        EventBus.getDefault().post(new AlbumEvent(AlbumEvent.Type.ALL));
        HomeScreen.settle(() -> names().contains("Trips"));
    }

    @Test
    public void listViewFromTheMainMenuShowsListRows() throws Exception {
        shadowOf(main).clickMenuItem(R.id.action_view_list);
        RecyclerView list = albums.requireView().findViewById(R.id.recyclerView);
        // Waits until the first laid-out row reports the list view type from AdapterItem, meaning
        // the adapter now builds list rows.
        HomeScreen.settle(() -> list.getChildCount() > 0 && list.getChildViewHolder(list.getChildAt(0)).getItemViewType() == AdapterItem.Companion.getTypeList());
    }
}
