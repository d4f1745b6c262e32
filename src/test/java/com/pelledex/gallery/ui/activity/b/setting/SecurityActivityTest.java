/*
 * Robolectric tests of SecurityActivity, the screen whose rows set, remove or change the app lock
 * and the vault lock and turn fingerprint and recycle-bin locking on or off. Each test builds the
 * screen, clicks a row's mainLayout and checks AppPrefs. When a row starts the lock screen,
 * startedLockScreen builds it from the captured intent, and LockTestSupport completes the entry
 * and the recovery dialogs.
 */
package com.pelledex.gallery.ui.activity.b.setting;

import static com.pelledex.gallery.ui.activity.b.setting.LockTestSupport.enterPin;
import static com.pelledex.gallery.ui.activity.b.setting.LockTestSupport.idle;
import static com.pelledex.gallery.ui.activity.b.setting.LockTestSupport.saveRecovery;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;

import com.pelledex.gallery.ui.activity.MainActivity;
import com.pelledex.gallery.ui.activity.b.MediaVaultActivity;
import com.pelledex.gallery.ui.activity.b.SplashActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import android.os.Looper;

import unnamed.AppPrefs;
import unnamed.IntentUtils;

/** The security screen: the app lock's PIN / pattern switches, fingerprint and change password. */
@RunWith(RobolectricTestRunner.class)
public class SecurityActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPrefs prefs = AppPrefs.get(app);

    @Before
    public void grant() {
        // Storage permissions are granted before every test, as in PasswordActivityTest.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private SecurityActivity security() {
        return Robolectric.buildActivity(SecurityActivity.class).setup().get();
    }

    /**
     * The same PIN lock state that PasswordActivityTest sets up: type 1 with password "1234".
     */
    private void setPin1234() {
        prefs.setAppPasswordType(1);
        prefs.setAppPassword("1234");
    }

    private PasswordActivity startedLockScreen() {
        // Takes the next queued intent and checks its class before building an activity from it,
        // so a wrong start fails here with a clear message.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PasswordActivity.class, intent).setup().get();
    }

    @Test
    public void settingPin1234MakesTheNextStartStopAtTheLockScreen() {
        SecurityActivity security = security();
        // With no lock stored, clicking the PIN row starts the lock screen to set one.
        security.getBinding().pinLock.mainLayout.performClick();
        PasswordActivity lock = startedLockScreen();
        enterPin(lock, "1234");
        // The second entry confirms the first. The recovery dialogs follow, and then the lock
        // finishes with RESULT_OK.
        enterPin(lock, "1234");
        saveRecovery("First pet?", "Rex");
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());

        // A fresh splash, run for three seconds, now stops at the lock screen with ptype 1, the
        // PIN kind.
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("ptype", 0));
    }

    @Test
    public void turningThePinSwitchOffRemovesTheLock() {
        setPin1234();
        SecurityActivity security = security();
        // The switch shows the stored PIN lock, so this click turns it off.
        assertTrue(security.getBinding().pinLock.isSwitchOn());
        security.getBinding().pinLock.mainLayout.performClick();
        // Turning it off sets the type to 0 and clears the password to "". The next splash start
        // goes straight to MainActivity.
        assertEquals(0, prefs.getAppLockType());
        assertEquals("", prefs.getAppPassword());
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changePasswordAsksForTheOldPinThenTheNewOneTwice() {
        setPin1234();
        SecurityActivity security = security();
        // Change password asks for the old PIN "1234", then for the new PIN twice, then for
        // recovery. Only the password changes, and the type stays 1.
        security.getBinding().changePass.mainLayout.performClick();
        PasswordActivity lock = startedLockScreen();
        enterPin(lock, "1234");
        enterPin(lock, "5678");
        enterPin(lock, "5678");
        saveRecovery("First pet?", "Rex");
        assertEquals("5678", prefs.getAppPassword());
        assertEquals(1, prefs.getAppLockType());
    }

    @Test
    public void theFingerprintSwitchIsStoredWhenAFingerprintIsEnrolled() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        setPin1234();
        SecurityActivity security = security();
        // The fingerprint row is clicked with a PIN lock set and an enrolled finger present. The
        // idle lets any posted work finish before the pref is read.
        security.getBinding().fingerprintLock.mainLayout.performClick();
        idle();
        assertTrue(prefs.isAppFingerprintEnabled());
    }

    @Test
    public void aVaultPinSetFromTheVaultsSecurityOpensTheVault() {
        setPin1234();
        // The MediaVault extra set to true makes the same PIN row apply to the vault.
        SecurityActivity security = Robolectric.buildActivity(SecurityActivity.class,
                new Intent(app, SecurityActivity.class).putExtra("MediaVault", true)).setup().get();
        security.getBinding().pinLock.mainLayout.performClick();
        PasswordActivity lock = startedLockScreen();
        // The lock screen is aimed at target 3, the same value PasswordActivityTest uses as atype
        // for the vault.
        assertEquals(3, lock.getTargetType());
        enterPin(lock, "2580");
        enterPin(lock, "2580");
        saveRecovery("First car?", "Mini");
        // The vault password is stored on its own and the app password stays "1234". The vault
        // opens after the recovery dialogs.
        assertEquals("2580", prefs.getVaultPassword());
        assertEquals("1234", prefs.getAppPassword());
        assertEquals(MediaVaultActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRecycleBinPasswordSwitchPutsTheBinBehindTheAppLock() {
        setPin1234();
        SecurityActivity security = security();
        // Clicking the row turns on the recycle-bin password setting in AppPrefs.
        security.getBinding().recyclebinpassword.mainLayout.performClick();
        assertTrue(prefs.isRecycleBinPassword());
        // Opening the bin now goes through PasswordActivity with atype 2, the value
        // PasswordActivityTest uses to guard the bin.
        IntentUtils.openRecycleBin(security);
        Intent bin = shadowOf(app).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), bin.getComponent().getClassName());
        assertEquals(2, bin.getIntExtra("atype", 0));
    }
}
