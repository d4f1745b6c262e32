/*
 * Robolectric tests of selection mode on the first page of the home screen's pager, run on the
 * media that ViewerMedia.register() provides. Each test long-presses the first picture tile
 * through selectFirst() and fires actions from the activity toolbar's menu. Where a folder picker
 * is started, pickFolder() answers it. The tests then check files on disk, the adapter's selected
 * positions, the toolbar title or the intents that were started. Setup waits for page 0 to load
 * before any test touches its grid.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelledex.gallery.HomeScreen;
import com.pelledex.gallery.R;
import com.pelledex.gallery.SampleMediaAccess;
import com.pelledex.gallery.ui.activity.MainActivity;
import com.pelledex.gallery.ui.activity.b.pick.folder.FolderPickActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import mediaprovider.FolderMediaProvider;

/** Selection mode of the home screen's Photos grid: copy, move, select all / none, hide, share, delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaGridFragmentTest {

    private File root;
    private MainActivity main;
    private MediaGridFragment photos;

    @Before
    public void start() throws Exception {
        // Sends Android log output to standard output during the tests.
        ShadowLog.stream = System.out;
        root = ViewerMedia.register();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 0 loads asynchronously, so the grid is used only once it reports loaded.
        HomeScreen.settle(() -> HomeScreen.loaded(main.pagerAdapter.getItem(0)));
        photos = (MediaGridFragment) main.pagerAdapter.getItem(0);
    }

    @After
    public void closeScreens() {
        HomeScreen.closeScreens();
    }

    private View firstTile() {
        RecyclerView list = photos.requireView().findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // The grid mixes row types; only MediaViewHolder rows are picture tiles, so other rows
            // such as headers are skipped.
            if (list.getChildViewHolder(child) instanceof MediaGridAdapter.MediaViewHolder) {
                return child;
            }
        }
        // Reaching here means no picture tile is laid out.
        throw new AssertionError("no tile");
    }

    /** Long-presses the first picture tile (selection mode) and returns its file. */
    private File selectFirst() throws Exception {
        firstTile().performLongClick();
        HomeScreen.settle();
        // The selected position is read back from the adapter, so the returned file is the one
        // actually selected.
        return new File(photos.getMediaAdapter().getMediaItem(photos.getMediaAdapter().getSelectedPositions().get(0)).getPath());
    }

    private void clickSelectionMenu(int id) throws Exception {
        // In selection mode the actions are fired on main's own toolbar.
        main.toolbar.getMenu().performIdentifierAction(id, 0);
        HomeScreen.settle();
    }

    /** Answers the folder picker the grid started with the chosen folder. */
    private void pickFolder(File folder) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The next activity started for result must be the folder picker, or the test fails here.
        assertEquals(FolderPickActivity.class.getName(), started.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("data", folder.getAbsolutePath()));
        // Waits until main is no longer busy, meaning the copy or move set off by the result has
        // finished.
        HomeScreen.settle(() -> !main.isBusy());
    }

    @Test
    public void copyPutsACopyInTheChosenFolder() throws Exception {
        File picked = selectFirst();
        File target = new File(root, "Copies");
        // The destination is created first, because the picker only returns its path.
        target.mkdirs();
        clickSelectionMenu(R.id.action_copy);
        pickFolder(target);
        assertTrue(new File(target, picked.getName()).exists());
        // A copy leaves the original in place.
        assertTrue(picked.exists());
    }

    @Test
    public void moveRemovesItFromTheSource() throws Exception {
        File picked = selectFirst();
        File target = new File(root, "Moved");
        target.mkdirs();
        clickSelectionMenu(R.id.action_move);
        pickFolder(target);
        assertTrue(new File(target, picked.getName()).exists());
        // A move removes the source file.
        assertFalse(picked.exists());
    }

    @Test
    public void selectAllThenNone() throws Exception {
        selectFirst();
        clickSelectionMenu(R.id.action_select_all);
        // Five pictures are selected in all, and the toolbar title formats that count with
        // selection_text.
        assertEquals(5, photos.getMediaAdapter().getSelectedPositions().size());
        assertEquals(String.format(main.getString(R.string.selection_text), 5), main.toolbar.getTitle().toString());
        clickSelectionMenu(R.id.action_unselect_all);
        assertEquals(0, photos.getMediaAdapter().getSelectedPositions().size());
    }

    @Test
    public void selectAllAfterUntickingOnePictureSelectsItAgain() throws Exception {
        selectFirst();
        clickSelectionMenu(R.id.action_select_all);
        // Clicking a tile in selection mode unticks it, which drops the count from five to four.
        firstTile().performClick();
        HomeScreen.settle();
        assertEquals(4, photos.getMediaAdapter().getSelectedPositions().size());
        clickSelectionMenu(R.id.action_select_all);
        // Select all must tick the unticked tile again, bringing the count back to five, rather
        // than toggle any tile.
        assertEquals(5, photos.getMediaAdapter().getSelectedPositions().size());
    }

    private static long noon(int year, int month, int day) {
        // Epoch milliseconds of noon in the default time zone on the given day; the month is
        // zero-based, like the Calendar constants.
        return new GregorianCalendar(year, month, day, 12, 0).getTimeInMillis();
    }

    @Test
    public void daysWhoseDigitsRunTogetherAlikeGetHeadersOfTheirOwn() throws Exception {
        // 1 Nov 2024 and 11 Jan 2024 both read 1102024 as day, zero-based month and year in a row.
        new File(root, "Camera/IMG_1.png").setLastModified(noon(2024, Calendar.NOVEMBER, 1));
        new File(root, "Camera/IMG_2.png").setLastModified(noon(2024, Calendar.JANUARY, 11));
        // The screens are closed, the provider re-registered and the activity rebuilt, so the grid
        // loads again with the new modification times.
        HomeScreen.closeScreens();
        Robolectric.setupContentProvider(FolderMediaProvider.class, "media");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeScreen.settle(() -> HomeScreen.loaded(main.pagerAdapter.getItem(0)));
        photos = (MediaGridFragment) main.pagerAdapter.getItem(0);
        RecyclerView list = photos.requireView().findViewById(R.id.recyclerView);
        // Rows beyond the media adapter's own items are counted as headers; the expected three
        // holds only if the two retouched days are not merged under one header.
        assertEquals(3, list.getAdapter().getItemCount() - photos.getMediaAdapter().getItemCount());
    }

    @Test
    public void shareSendsTheSelectedPictures() throws Exception {
        selectFirst();
        clickSelectionMenu(R.id.action_share);
        // Share starts a chooser whose EXTRA_INTENT carries the actual send intent.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // One picture is selected, so exactly one stream URI is sent.
        assertEquals(1, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    private List<String> latestDialogTexts() {
        List<String> texts = new ArrayList<>();
        // Gathers every text in the latest dialog's view tree through SampleMediaAccess.
        SampleMediaAccess.collectTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        return texts;
    }

    @Test
    public void copyWithNothingSelectedAsksForASelection() throws Exception {
        selectFirst();
        // Copy is then fired with zero items selected.
        clickSelectionMenu(R.id.action_unselect_all);
        clickSelectionMenu(R.id.action_copy);
        // The collected texts serve as the failure message, so a failure shows what the dialog
        // said.
        assertTrue(latestDialogTexts().toString(), latestDialogTexts().toString().contains(main.getString(R.string.Please_select_media_for)));
        // No folder picker may be started when nothing is selected.
        assertEquals(null, shadowOf(main).getNextStartedActivityForResult());
    }
}
