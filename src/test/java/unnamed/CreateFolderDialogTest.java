/*
 * Robolectric tests of creating an album. Setup fires the create-album menu item, answers the
 * folder picker with the media root and keeps the dialog that appears. Each test then types a name
 * and presses the positive button through enter(), and checks the folder on disk, the dialog's
 * state and the texts of the pager page at index 2.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.pelledex.gallery.HomeScreen;
import com.pelledex.gallery.ShadowMediaScanner;
import com.pelledex.gallery.OwnMedia;
import com.pelledex.gallery.R;
import com.pelledex.gallery.ui.activity.MainActivity;
import com.pelledex.gallery.ui.activity.b.pick.folder.FolderPickActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Create album: the main menu opens the folder picker, whose folder the create-folder dialog gets. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowMediaScanner.class)
public class CreateFolderDialogTest {

    private File media;
    private MainActivity main;
    /**
     * The create-folder dialog shown after the picker returns; start() sets it and every test uses
     * it.
     */
    private AlertDialog dialog;

    @Before
    public void start() throws Exception {
        media = OwnMedia.register(new File("target/create-folder-test"));
        main = HomeScreen.start();
        HomeScreen.albumsPage(main);
        shadowOf(main).clickMenuItem(R.id.action_create_album);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // Other activities may have been started for result before the picker, so the queue is
        // drained until the FolderPickActivity intent turns up or the queue runs out.
        while (pick != null && !pick.intent.getComponent().getClassName().equals(FolderPickActivity.class.getName())) {
            pick = shadowOf(main).getNextStartedActivityForResult();
        }
        assertNotNull("the folder picker was not started", pick);
        // The pick must have been started with request code 200, the code under which the result
        // is delivered back.
        assertEquals(200, pick.requestCode);
        // Answers the pick as the picker would, with the chosen folder's path in the data extra.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("data", media.getAbsolutePath()));
        HomeScreen.settle();
        // The latest dialog at this point is taken to be the create-folder dialog.
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @After
    public void closeScreens() {
        HomeScreen.closeScreens();
    }

    private void enter(String name) throws InterruptedException {
        dialog.<android.widget.EditText>findViewById(R.id.folderName).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settles so the work behind the button finishes before any assertion.
        HomeScreen.settle();
    }

    @Test
    public void aNewNameMakesTheFolderAndTheAlbumAppears() throws Exception {
        enter("Trips");
        // The new album is expected to show up among the texts of the pager page at index 2.
        HomeScreen.settle(() -> HomeScreen.texts(main.pagerAdapter.getItem(2).requireView()).contains("Trips"));
        // A new album is expected to be a folder holding empty_album.jpg rather than an empty
        // folder.
        assertTrue(new File(media, "Trips/empty_album.jpg").isFile());
        assertFalse(dialog.isShowing());
        assertTrue(HomeScreen.texts(main.pagerAdapter.getItem(2).requireView()).contains("Trips"));
    }

    @Test
    public void anEmptyOrExistingNameIsRefused() throws Exception {
        // With the name field still empty, the positive button starts out disabled.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        enter("Camera");
        assertTrue(dialog.isShowing());
        // An existing name keeps the dialog open and sets an error on the name field.
        assertNotNull(dialog.<android.widget.EditText>findViewById(R.id.folderName).getError());
        // Camera still holds three files, so nothing was written into the existing folder.
        assertEquals(3, new File(media, "Camera").list().length);
    }
}
