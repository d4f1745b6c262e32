/*
 * Robolectric tests for the wallpaper screen started with ACTION_SET_WALLPAPER. The screen first
 * starts IPActivity for a result to pick a picture. A picked file URI is loaded into the crop
 * view. Saving from the menu shows a list of targets; choosing the first one stores the crop as
 * the system (home) wallpaper, sets RESULT_OK and finishes. A canceled pick finishes at once and
 * sets no wallpaper.
 */
package com.pelledex.gallery.ui.activity.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.pelledex.gallery.HomeScreen;
import com.pelledex.gallery.R;
import com.pelledex.gallery.ui.activity.b.pick.media.IPActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import unnamed.ViewerMedia;

/** Set wallpaper: crop the chosen picture and hand it to the platform's WallpaperManager. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetWallpaperActivityTest {

    @Test
    public void thePickedPictureBecomesTheHomeScreenWallpaper() throws Exception {
        // Sends Android log output to standard out, so the screen's logs show in the test output.
        ShadowLog.stream = System.out;
        File picture = new File(ViewerMedia.register(), "Camera/IMG_3.png");
        // Gives the wallpaper service a screen size before the screen starts and computes its
        // crop.
        ViewerMedia.giveTheWallpaperServiceAScreenSize();
        SetWallpaperActivity screen = Robolectric.buildActivity(SetWallpaperActivity.class, new Intent(Intent.ACTION_SET_WALLPAPER)).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(IPActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The pick result is delivered as a file URI in the intent's data, as the picker would
        // return it.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        HomeScreen.settle(() -> HomeScreen.cropShown(screen.getBinding().cropImageView));
        shadowOf(screen).clickMenuItem(R.id.save);
        AlertDialog targets = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first entry of the target list is the one that sets the home screen (FLAG_SYSTEM)
        // wallpaper checked below.
        targets.getListView().performItemClick(targets.getListView().getChildAt(0), 0, 0);
        HomeScreen.settle(screen::isFinishing);
        Bitmap home = shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(home);
        // The centre pixel of the stored bitmap must still be the picture's blue after the crop.
        assertEquals(Color.BLUE, home.getPixel(home.getWidth() / 2, home.getHeight() / 2));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aCanceledPickClosesTheScreen() throws Exception {
        ViewerMedia.register();
        SetWallpaperActivity screen = Robolectric.buildActivity(SetWallpaperActivity.class, new Intent(Intent.ACTION_SET_WALLPAPER)).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // A canceled pick with no data finishes the screen, and the shadow WallpaperManager keeps
        // no system bitmap.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
