/*
 * Writes a blank 200x100 PNG, starts CropActivity with the intent CropIntentBuilder builds for
 * that source and an output file, waits until the crop view shows the picture, then rotates and
 * finishes through the menu. The checks cover the result code, the returned URI and the size of
 * the file written, which follows the default crop window after the turn.
 */
package com.pelledex.gallery.lib.crop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.pelledex.gallery.HomeScreen;
import com.pelledex.gallery.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

/** The crop screen as CropIntentBuilder starts it (source and destination as extras). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    @Test
    public void rotateThenDoneWritesTheCropToTheDestination() throws Exception {
        File source = new File("target/crop-media/wide.png");
        File destination = new File("target/crop-media/out.png");
        source.getParentFile().mkdirs();
        // Removed first so the decoded file can only come from this run.
        destination.delete();
        try (FileOutputStream out = new FileOutputStream(source)) {
            // The pixels are left blank; only the size matters.
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = CropIntentBuilder.of(Uri.fromFile(source), Uri.fromFile(destination)).getIntent(RuntimeEnvironment.getApplication());
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        // The menu actions are sent only after the crop view has the picture.
        HomeScreen.settle(() -> HomeScreen.cropShown(crop.findViewById(R.id.crop_image_view)));
        crop.onOptionsItemSelected(new RoboMenuItem(R.id.action_crop_rotate));
        crop.onOptionsItemSelected(new RoboMenuItem(R.id.action_crop_done));
        // Waits for the screen to finish, by which time its result has been set.
        HomeScreen.settle(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The result's data is the destination given to the builder.
        assertEquals(Uri.fromFile(destination), shadowOf(crop).getResultIntent().getData());
        Bitmap written = BitmapFactory.decodeFile(destination.getPath());
        // the crop window starts as the centred 80% of the turned picture (100 x 200)
        assertEquals(80, written.getWidth());
        assertEquals(160, written.getHeight());
    }
}
