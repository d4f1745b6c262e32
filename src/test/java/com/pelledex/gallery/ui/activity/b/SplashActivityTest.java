/*
 * Robolectric tests for the launcher's routing. With storage granted, the launcher goes to
 * MainActivity after the intro; with a lock type saved, it starts PasswordActivity. When storage
 * is denied, a dialog appears whose buttons depend on whether Android would show a rationale.
 * start builds the screen and runs three seconds of the main looper so the intro's delayed steps
 * happen. deny feeds a denied result straight into onRequestPermissionsResult and returns the
 * dialog that follows.
 */
package com.pelledex.gallery.ui.activity.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.pelledex.gallery.ui.activity.MainActivity;
import com.pelledex.gallery.ui.activity.b.setting.PasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.AppPrefs;
import unnamed.PrefManager;

/** The launcher: intro animation, storage permission, then the lock or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * One application instance is shared by each test for granting permissions and reading started
     * activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private SplashActivity start() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Three seconds of looper time covers the intro's delay before the next screen is chosen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return controller.get();
    }

    @Test
    public void grantedStorageGoesToTheMainScreenAfterTheIntro() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = start();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theIntroCanBeSkippedAndTheSavedLanguageIsApplied() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the intro turned off, no looper time is needed: the next screen is already started
        // during setup.
        AppPrefs.getInstance(app).putBoolean(PrefManager.Keys.SPLASH_ANIMATION, false);
        AppPrefs.getInstance(app).putInt(PrefManager.Keys.LANGUAGE, 2);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Saved language index 2 gives the screen's configuration a Spanish locale.
        assertEquals("es", splash.getResources().getConfiguration().locale.getLanguage());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSetAppLockIsVerifiedFirst() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Any saved lock type sends the launcher to PasswordActivity first, with type 2 and the
        // lock type passed on as ptype.
        AppPrefs.getInstance(app).putInt(PrefManager.Keys.LOCK_TYPE, 1);
        start();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));
        assertEquals(1, next.getIntExtra("ptype", 0));
    }

    /** The user denies the storage request; rationale says whether Android would ask again. */
    private AlertDialog deny(SplashActivity splash, boolean rationale) {
        // The rationale flag decides which dialog follows. With true the dialog offers Re-Try and
        // Deny; with false it offers Allow, which opens the app's settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, rationale);
        // Request code 1 with a single denied WRITE_EXTERNAL_STORAGE result stands for the
        // system's answer to the launcher's request.
        splash.onRequestPermissionsResult(1,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Idling the looper lets the dialog be shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    @Test
    public void deniedStorageShowsTheRationaleWithRetryAndDeny() {
        AlertDialog dialog = deny(start(), true);
        assertEquals("Re-Try", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Deny", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void reTryChecksAgainAndGoesOnOnceAllowed() {
        AlertDialog dialog = deny(start(), true);
        // Permissions are granted before Re-Try is clicked, so the recheck passes and MainActivity
        // starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anInterruptedRequestOffersTheRetry() {
        SplashActivity splash = start();
        // Empty permission and result arrays, as from an interrupted request, still lead to the
        // Re-Try dialog.
        splash.onRequestPermissionsResult(1, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("Re-Try", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void denyClosesTheApp() {
        SplashActivity splash = start();
        deny(splash, true).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing Deny finishes the launcher.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutRationaleTheAppSettingsOpenAndTheReturnChecksAgain() {
        // The controller is kept so the activity can be paused and resumed after returning from
        // the settings screen.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AlertDialog dialog = deny(controller.get(), false);
        assertEquals("Allow", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Allow opens the application details settings, with a package: URI naming this app.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Pausing and resuming makes the launcher check permissions again. Now that they are
        // granted, it goes on to MainActivity.
        controller.pause().resume();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
