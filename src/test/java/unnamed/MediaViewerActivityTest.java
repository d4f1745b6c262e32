/*
 * Robolectric tests of the full-screen viewer that MainActivity shows over its first pager page.
 * They cover opening, renaming, details, deleting, rotation, the slideshow and handing a picture
 * to other screens. Each test opens the third picture tile through openThird(), which waits until
 * the viewer's page holder at index 2 shows a drawable, and fires items from the page holder's
 * toolbar menu through clickMenu(). Results are checked on disk, through the pager adapter and
 * fields of main, or through the intents main started. The viewer's state is read from
 * main.adapters and main.pageHolders at index 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelledex.gallery.HomeScreen;
import com.pelledex.gallery.R;
import com.pelledex.gallery.SampleMediaAccess;
import com.pelledex.gallery.ui.activity.MainActivity;
import com.pelledex.gallery.ui.activity.b.SetWallpaperActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The full-screen viewer over the home screen's Photos page: open, rename, details, delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaViewerActivityTest {

    private File root;
    private MainActivity main;
    private MediaGridFragment photos;

    @Before
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        root = ViewerMedia.register();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeScreen.settle(() -> HomeScreen.loaded(main.pagerAdapter.getItem(0)));
        photos = (MediaGridFragment) main.pagerAdapter.getItem(0);
    }

    @After
    public void closeScreens() {
        HomeScreen.closeScreens();
    }

    /** Taps the third picture tile of the Photos grid and returns the item it shows. */
    private MediaItem4 openThird() throws Exception {
        // Only picture tiles are collected, so header rows do not shift which tile counts as
        // third.
        RecyclerView list = photos.requireView().findViewById(R.id.recyclerView);
        List<View> tiles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof MediaGridAdapter.MediaViewHolder) {
                tiles.add(list.getChildAt(i));
            }
        }
        tiles.get(2).performClick();
        HomeScreen.settle(() -> {
            // The image at pager position 2 appears only after loading, so the test waits until
            // its ImageView has a drawable.
            MediaPage.Holder shown = ((MediaPagerAdapter) main.adapters.get(0)).getPageHolder(2);
            return shown != null && ((ImageView) shown.image).getDrawable() != null;
        });
        // The item is read from the grid adapter at index 2, taken to be the tile that was tapped.
        return photos.getMediaAdapter().getMediaItem(2);
    }

    private MediaViewerActivity.PageHolder page() {
        // The first page holder is cast to the viewer's PageHolder, which holds its pager, toolbar
        // and title views.
        return (MediaViewerActivity.PageHolder) main.pageHolders.get(0);
    }

    private void clickMenu(int id) throws Exception {
        // Viewer actions are fired on the page holder's own toolbar, not on main's toolbar.
        page().toolbarView.getMenu().performIdentifierAction(id, 0);
        HomeScreen.settle();
    }

    @Test
    public void openingTheThirdPictureShowsItFullScreen() throws Exception {
        MediaItem4 third = openThird();
        assertEquals(View.VISIBLE, page().pager.getVisibility());
        // The pager position matches the index of the tapped tile.
        assertEquals(2, page().pager.getCurrentItem());
        MediaPage.Holder shown = ((MediaPagerAdapter) main.adapters.get(0)).getPageHolder(2);
        assertNotNull(((ImageView) shown.image).getDrawable());
        // The title must start with the file name without .png; the actual title is the failure
        // message.
        assertTrue(page().titleView.getText().toString(), page().titleView.getText().toString().startsWith(new File(third.getPath()).getName().replace(".png", "")));
        // Back closes the viewer, which hides its pager.
        main.onBackPressed();
        HomeScreen.settle();
        assertEquals(View.GONE, page().pager.getVisibility());
    }

    @Test
    public void renameChangesTheFileNameOnDisk() throws Exception {
        File before = new File(openThird().getPath());
        clickMenu(R.id.action_rename);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.etRename)).setText("Holiday");
        // Only the base name is typed, and the extension is kept, giving Holiday.png in the same
        // folder.
        sheet.findViewById(R.id.btnRenameOk).performClick();
        // Waits for the old file to disappear, since the rename does not finish at once.
        HomeScreen.settle(() -> !before.exists());
        assertTrue(new File(before.getParentFile(), "Holiday.png").exists());
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        File before = new File(openThird().getPath());
        clickMenu(R.id.action_rename);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.etRename)).setText("  ");
        sheet.findViewById(R.id.btnRenameOk).performClick();
        HomeScreen.settle();
        // A name made only of spaces must leave the sheet open, the file in place and the grid
        // item at index 2 under its old name.
        assertTrue(sheet.isShowing());
        assertTrue(before.exists());
        assertEquals(before.getName(), new File(photos.getMediaAdapter().getMediaItem(2).getPath()).getName());
    }

    @Test
    public void detailsShowTheRealSizeAndDimensions() throws Exception {
        File file = new File(openThird().getPath());
        clickMenu(R.id.action_details);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The details fill in after a delay; the test waits for the dimension text 64 x 48 before
        // reading all the texts.
        HomeScreen.settle(() -> HomeScreen.texts(sheet.getWindow().getDecorView()).contains("64 x 48"));
        List<String> texts = new ArrayList<>();
        SampleMediaAccess.collectTexts(sheet.getWindow().getDecorView(), texts);
        // The size is shown as the raw byte count followed by B, and is compared with the file's
        // length.
        assertTrue(texts.toString(), texts.contains(file.length() + " B"));
        assertTrue(texts.toString(), texts.contains("64 x 48"));
    }

    @Test
    public void deleteForGoodRemovesTheFile() throws Exception {
        // With the recycle bin turned off, the delete is expected to remove the file for good.
        AppPrefs.getInstance(main).setRecycleBinEnabled(false);
        File file = new File(openThird().getPath());
        clickMenu(R.id.action_delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Five pictures drop to four in the viewer's pager adapter once the delete completes.
        HomeScreen.settle(() -> ((MediaPagerAdapter) main.adapters.get(0)).getCount() == 4);
        assertFalse(file.exists());
        assertEquals(4, ((MediaPagerAdapter) main.adapters.get(0)).getCount());
    }

    @Test
    public void twoDeletesInARowEachTakeThePictureShown() throws Exception {
        File first = new File(openThird().getPath());
        MediaPagerAdapter pager = (MediaPagerAdapter) main.adapters.get(0);
        clickMenu(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeScreen.settle(() -> pager.getCount() == 4);
        // The second target is whatever page the pager shows after the first delete.
        File second = new File(pager.getItem(page().pager.getCurrentItem()).getPath());
        clickMenu(R.id.action_delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) shadowOf(confirm).getView()).setChecked(false);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeScreen.settle(() -> pager.getCount() == 3);
        assertFalse(first.exists());
        assertFalse(second.exists());
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < photos.getMediaAdapter().getItemCount(); i++) {
            listed.add(photos.getMediaAdapter().getMediaItem(i).getPath());
        }
        // The grid adapter must also have dropped both paths, leaving three items.
        assertEquals(3, listed.size());
        assertFalse(listed.toString(), listed.contains(first.getPath()) || listed.contains(second.getPath()));
    }

    @Test
    public void rotateTurnsThePictureOnScreen() throws Exception {
        openThird();
        clickMenu(R.id.action_rotate_right);
        // Rotate right sets the view rotation of the page's image to 90 degrees.
        assertEquals(90f, ((MediaPagerAdapter) main.adapters.get(0)).getPageHolder(2).image.getRotation(), 0f);
    }

    @Test
    public void slideshowAdvancesUntilBack() throws Exception {
        openThird();
        // An array cell, so the anonymous listener can change the count.
        int[] turns = {0};
        page().pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                turns[0]++;
            }
        });
        clickMenu(R.id.action_slideshow);
        // The settle inside clickMenu lets the slideshow turn at least one page.
        assertTrue(turns[0] > 0);
        main.onBackPressed();
        assertFalse(main.slideshowActive);
        // After back, a further settle must add no page turns, proving the slideshow stopped
        // advancing.
        int stoppedAt = turns[0];
        HomeScreen.settle();
        assertEquals(stoppedAt, turns[0]);
    }

    @Test
    public void slideshowTimeoutIsChosenFromTheList() throws Exception {
        openThird();
        clickMenu(R.id.action_slideshow_timeout);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Checking list index 2 and confirming is expected to set slideDelay to 10_000.
        dialog.getListView().setItemChecked(2, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeScreen.settle();
        assertEquals(10_000, main.slideDelay);
    }

    @Test
    public void setWallpaperOpensTheWallpaperScreenOnThePicture() throws Exception {
        File file = new File(openThird().getPath());
        clickMenu(R.id.action_set_wallpaper);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SetWallpaperActivity.class.getName(), started.getComponent().getClassName());
        // The picture reaches the wallpaper screen as the path of the intent's data URI.
        assertEquals(file.getAbsolutePath(), started.getData().getPath());
    }

    @Test
    public void editOpensTheEditorOnThePicture() throws Exception {
        File file = new File(openThird().getPath());
        clickMenu(R.id.action_edit);
        Intent started = shadowOf(main).getNextStartedActivity();
        // The editor activity is checked by its class-name string, with the picture's path as the
        // data.
        assertEquals("com.pelledex.gallery.editor.ui.a.EditImageActivity", started.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), started.getData().getPath());
    }

    @Test
    public void cropOpensTheCropScreenOnThePicture() throws Exception {
        File file = new File(openThird().getPath());
        clickMenu(R.id.action_crop);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("com.pelledex.gallery.lib.crop.CropActivity", started.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), started.getData().getPath());
    }

    @Test
    public void shareSendsThePicture() throws Exception {
        openThird();
        clickMenu(R.id.action_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // Share wraps its send intent in a chooser; startsWith accepts both ACTION_SEND and
        // ACTION_SEND_MULTIPLE, because the second string begins with the first.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getAction(), send.getAction().startsWith(Intent.ACTION_SEND));
    }

    @Test
    public void swipingToTheNextPictureRetitlesTheViewer() throws Exception {
        openThird();
        // Moving the pager to position 3 must retitle the viewer with that item's file name.
        page().pager.setCurrentItem(3);
        HomeScreen.settle();
        String next = new File(photos.getMediaAdapter().getMediaItem(3).getPath()).getName().replace(".png", "");
        assertTrue(page().titleView.getText().toString(), page().titleView.getText().toString().startsWith(next));
    }

    @Test
    public void setAsOffersThePictureToOtherApps() throws Exception {
        openThird();
        clickMenu(R.id.action_set_picture_as);
        // Set-as is started inside a chooser; the inner ATTACH_DATA intent must carry a content
        // URI rather than a file path.
        Intent attach = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("content", attach.getData().getScheme());
    }

    @Test
    public void openWithHandsThePictureToAnotherApp() throws Exception {
        openThird();
        clickMenu(R.id.action_open_with);
        Intent started = shadowOf(main).getNextStartedActivity();
        // Open-with may start the VIEW intent directly or inside a chooser, and both are accepted.
        Intent view = Intent.ACTION_CHOOSER.equals(started.getAction()) ? started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The type must be image/png, the format of the test pictures.
        assertEquals("image/png", view.getType());
    }
}
