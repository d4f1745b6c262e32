package com.pelledex.gallery.ui.activity.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IWallpaperManager;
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
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        ShadowLog.stream = System.out;
        File picture = new File(ViewerMedia.register(), "Camera/IMG_3.png");
        giveTheWallpaperServiceAScreenSize();
        SetWallpaperActivity screen = Robolectric.buildActivity(SetWallpaperActivity.class, new Intent(Intent.ACTION_SET_WALLPAPER)).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(IPActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        HomeScreen.settle(() -> HomeScreen.cropShown(screen.getBinding().cropImageView));
        shadowOf(screen).clickMenuItem(R.id.save);
        AlertDialog targets = (AlertDialog) ShadowDialog.getLatestDialog();
        targets.getListView().performItemClick(targets.getListView().getChildAt(0), 0, 0);
        HomeScreen.settle(screen::isFinishing);
        Bitmap home = shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(home);
        assertEquals(Color.BLUE, home.getPixel(home.getWidth() / 2, home.getHeight() / 2));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    /**
     * A device's wallpaper service answers the screen size it wants (the activity scales the crop to
     * that height); Robolectric's answers 0, so it gets a phone's 1080 x 1920.
     */
    private static void giveTheWallpaperServiceAScreenSize() throws Exception {
        WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        Field globalsField = WallpaperManager.class.getDeclaredField("sGlobals");
        globalsField.setAccessible(true);
        Object globals = globalsField.get(null);
        Field service = globals.getClass().getDeclaredField("mService");
        service.setAccessible(true);
        service.set(globals, Proxy.newProxyInstance(IWallpaperManager.class.getClassLoader(), new Class<?>[]{IWallpaperManager.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getWidthHint": return 1080;
                case "getHeightHint": return 1920;
                default:
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? false : type == int.class ? 0 : type == long.class ? 0L : type == float.class ? 0f : null;
            }
        }));
    }

    @Test
    public void aCanceledPickClosesTheScreen() throws Exception {
        ViewerMedia.register();
        SetWallpaperActivity screen = Robolectric.buildActivity(SetWallpaperActivity.class, new Intent(Intent.ACTION_SET_WALLPAPER)).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
