/*
 * Opens ImageViewActivity the way another app would, with an ACTION_VIEW intent for a file URI of
 * the sample Camera/IMG_2.png. Setup first checks that the package manager resolves that intent to
 * this activity. It then waits until the full-size ImageView holds a BitmapDrawable. Tests drive
 * toolbar actions through clickMenu and check the file on disk afterwards: rename, crop round
 * trips through CropActivity, and delete. The last test starts a second viewer on a file that was
 * never written and expects it to finish.
 */
package com.pelledex.gallery.ui.activity.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pelledex.gallery.HomeScreen;
import com.pelledex.gallery.R;
import com.pelledex.gallery.lib.crop.CropActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import unnamed.ViewerMedia;

/** The single-picture viewer that other apps open with VIEW. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewActivityTest {

    private File picture;
    private ImageViewActivity viewer;

    @Before
    public void start() throws Exception {
        // Sends the app's log output to standard output, where it shows alongside the test
        // results.
        ShadowLog.stream = System.out;
        // register() returns the directory that holds the sample pictures.
        picture = new File(ViewerMedia.register(), "Camera/IMG_2.png");
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(picture), "image/png");
        // Checks that the manifest's intent filters send an image/png file VIEW to this activity,
        // not just that the activity can be built.
        assertEquals(ImageViewActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        viewer = Robolectric.buildActivity(ImageViewActivity.class, view).setup().get();
        // Waits until the picture has decoded into the full-size view.
        HomeScreen.settle(() -> ((ImageView) viewer.findViewById(R.id.photo_full_image)).getDrawable() instanceof BitmapDrawable);
    }

    @After
    public void closeScreens() {
        HomeScreen.closeScreens();
    }

    private void clickMenu(int id) throws Exception {
        ((Toolbar) viewer.findViewById(R.id.advanced_full_toolbar)).getMenu().performIdentifierAction(id, 0);
        HomeScreen.settle();
    }

    @Test
    public void viewIntentForAPictureFileShowsIt() {
        assertFalse(viewer.isFinishing());
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) viewer.findViewById(R.id.photo_full_image)).getDrawable();
        // The sample IMG_2 is drawn green, so the centre pixel of the shown bitmap must be
        // Color.GREEN.
        assertEquals(Color.GREEN, shown.getBitmap().getPixel(shown.getBitmap().getWidth() / 2, shown.getBitmap().getHeight() / 2));
        String title = ((TextView) viewer.findViewById(R.id.advanced_full_title)).getText().toString();
        // Only the start is checked, because the title can hold more after the name, as the rename
        // test's split on newlines shows.
        assertTrue(title, title.startsWith("IMG_2"));
    }

    @Test
    public void renameChangesTheFileNameOnDisk() throws Exception {
        clickMenu(R.id.action_rename);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.etRename)).setText("Garden.png");
        sheet.findViewById(R.id.btnRenameOk).performClick();
        HomeScreen.settle();
        assertFalse(picture.exists());
        // The renamed file must stay in the same folder as the original.
        assertTrue(new File(picture.getParentFile(), "Garden.png").exists());
        clickMenu(R.id.action_rename);
        sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.etRename)).setText("noext");
        sheet.findViewById(R.id.btnRenameOk).performClick();
        HomeScreen.settle();
        assertFalse(viewer.isFinishing());
        assertEquals("noext", ((TextView) viewer.findViewById(R.id.advanced_full_title)).getText().toString().split("\n")[0]);
    }

    /** Crops through the crop screen and hands its result back; returns the file it wrote. */
    private File crop() throws Exception {
        clickMenu(R.id.action_crop);
        // The crop action starts an activity for result. Its intent is used both to build
        // CropActivity and to send the result back.
        ShadowActivity.IntentForResult request = shadowOf(viewer).getNextStartedActivityForResult();
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, request.intent).setup().get();
        // cropShown waits until the crop view has its image loaded, so the done action has
        // something to crop.
        HomeScreen.settle(() -> HomeScreen.cropShown((CropImageView) crop.findViewById(R.id.crop_image_view)));
        crop.onOptionsItemSelected(new RoboMenuItem(R.id.action_crop_done));
        HomeScreen.settle(crop::isFinishing);
        // Delivers the crop's result code and intent to the viewer as the answer to this request.
        shadowOf(viewer).receiveResult(request.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The path of the result's data URI is the file the crop wrote.
        return new File(shadowOf(crop).getResultIntent().getData().getPath());
    }

    @Test
    public void eachCropIsANewPictureBesideTheOriginalThatTheGalleryScans() throws Exception {
        File first = crop();
        File second = crop();
        assertEquals(picture.getParentFile(), first.getParentFile());
        assertNotEquals(first, second);
        assertTrue(first.exists() && second.exists());
        // ShadowMediaScannerConnection records the paths passed to it, so the first crop must have
        // been sent to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(first.getPath()));
    }

    @Test
    public void deleteRemovesTheFileAndCloses() throws Exception {
        clickMenu(R.id.action_delete);
        // The file is gone straight after the action, with no dialog answered in between.
        assertFalse(picture.exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aPictureThatIsGoneClosesTheViewer() {
        File gone = new File(picture.getParentFile(), "gone.png");
        // gone.png is never written, so the viewer starts on a missing file.
        ImageViewActivity other = Robolectric.buildActivity(ImageViewActivity.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(gone), "image/png")).setup().get();
        assertTrue(other.isFinishing());
    }
}
