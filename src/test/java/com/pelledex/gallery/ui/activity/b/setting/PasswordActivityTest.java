/*
 * Robolectric tests of PasswordActivity. Before each test the prefs hold a PIN lock (type 1,
 * password "1234") and a recovery question with its answer. The lock screen is then either built
 * directly from type/atype/ptype extras or started by SplashActivity, whose intent is captured and
 * replayed. Entry goes through LockTestSupport. Outcomes are read from isFinishing, the result
 * code, the next started activity and the stored prefs.
 */
package com.pelledex.gallery.ui.activity.b.setting;

import static com.pelledex.gallery.ui.activity.b.setting.LockTestSupport.drawPattern;
import static com.pelledex.gallery.ui.activity.b.setting.LockTestSupport.enterPin;
import static com.pelledex.gallery.ui.activity.b.setting.LockTestSupport.idle;
import static com.pelledex.gallery.ui.activity.b.setting.LockTestSupport.key;
import static com.pelledex.gallery.ui.activity.b.setting.LockTestSupport.message;
import static com.pelledex.gallery.ui.activity.b.setting.LockTestSupport.saveRecovery;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;

import com.pelledex.gallery.R;
import com.pelledex.gallery.lib.lockview.patternlockview.PatternLockView;
import com.pelledex.gallery.ui.activity.MainActivity;
import com.pelledex.gallery.ui.activity.b.MediaVaultActivity;
import com.pelledex.gallery.ui.activity.b.RecycleBinActivity;
import com.pelledex.gallery.ui.activity.b.SplashActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppPrefs;
import unnamed.PasswordDialog;

/** The lock screen: setting a PIN or pattern, unlocking at start, recovery, fingerprint, bin and vault. */
@RunWith(RobolectricTestRunner.class)
public class PasswordActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPrefs prefs = AppPrefs.get(app);
    private SplashActivity splash;
    private Intent lockIntent;

    @Before
    public void pin1234() {
        // Both storage permissions are granted before any activity is built, so every flow here
        // runs with them held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Lock type 1 goes with PIN entry in these tests, and 2 with a pattern.
        prefs.setAppPasswordType(1);
        prefs.setAppPassword("1234");
        prefs.setPrimaryQuestion("First pet?");
        prefs.setPrimaryAnswer("Rex");
    }

    /**
     * Builds the lock screen straight from its three extras. setup() runs it through create, start
     * and resume, so its views are ready for input.
     */
    private PasswordActivity open(int type, int atype, int ptype) {
        return Robolectric.buildActivity(PasswordActivity.class, new Intent(app, PasswordActivity.class)
                .putExtra("type", type).putExtra("atype", atype).putExtra("ptype", ptype)).setup().get();
    }

    /** The splash's lock screen, as the splash starts it. */
    private PasswordActivity lockAtStart() {
        // The splash is kept in a field so that the lock screen's result can be handed back to it
        // later.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of looper time let the splash's delayed work run and start the lock
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // getNextStartedActivity removes the intent from the queue. The same intent is kept to
        // build the lock screen and later to route its result.
        lockIntent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(PasswordActivity.class, lockIntent).setup().get();
    }

    @Test
    public void pin1234AtStartOpensTheMainScreen() {
        PasswordActivity lock = lockAtStart();
        // The root background must be a ColorDrawable for this cast. Key "1" must reach a contrast
        // ratio above 3 against it.
        int background = ((ColorDrawable) lock.getBinding().getRoot().getBackground()).getColor();
        assertTrue(ColorUtils.calculateContrast(key(lock.getBinding().pinLockView, "1").getCurrentTextColor(), background) > 3);
        enterPin(lock, "1234");
        assertTrue(lock.isFinishing());
        // Delivers the lock screen's result code and intent to the splash as an activity result.
        // The splash then starts MainActivity.
        shadowOf(splash).receiveResult(lockIntent, shadowOf(lock).getResultCode(), shadowOf(lock).getResultIntent());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPinIsRefusedAndTheLockStays() {
        PasswordActivity lock = lockAtStart();
        // A wrong PIN leaves the screen open and resets the title to the enter-PIN prompt. The
        // right PIN then still unlocks.
        enterPin(lock, "1111");
        assertFalse(lock.isFinishing());
        assertEquals(lock.getString(R.string.enter_pin), lock.getBinding().titleText.getText().toString());
        enterPin(lock, "1234");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void twoDifferentEntriesWhileSettingGiveTheMismatchDialog() {
        // Extras 1, 1, 1 open the screen for setting a new PIN. The first entry is the new PIN and
        // the second must confirm it.
        PasswordActivity lock = open(1, 1, 1);
        enterPin(lock, "1234");
        enterPin(lock, "4321");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(lock.getString(R.string.pin_not_match), message(dialog));
        // The negative button of the mismatch dialog closes the lock screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(lock.isFinishing());
    }

    @Test
    public void aPatternDrawnTwiceBecomesTheAppLock() {
        // Lock type 0 clears the PIN from setup, so the screen starts at choosing a new lock.
        prefs.setAppPasswordType(0);
        PasswordActivity lock = open(1, 1, 2);
        // Dots 0, 3, 6, 7 run down the left column and then to the bottom middle. The pattern is
        // stored as the digits "0367", and type 2 marks a pattern lock.
        drawPattern(lock, 0, 3, 6, 7);
        drawPattern(lock, 0, 3, 6, 7);
        saveRecovery("First pet?", "Rex");
        assertEquals(2, prefs.getAppLockType());
        assertEquals("0367", prefs.getAppPassword());
    }

    @Test
    public void theRightRecoveryAnswerAllowsAReset() {
        PasswordActivity lock = lockAtStart();
        // The forgot button opens the recovery dialog, which shows the stored question.
        lock.getBinding().btnForgotPassword.performClick();
        PasswordDialog recovery = (PasswordDialog) ShadowDialog.getLatestDialog();
        assertEquals("First pet?", recovery.binding.questionText.getText().toString());
        recovery.binding.answerInput.setText("Max");
        recovery.binding.okButton.performClick();
        // A wrong answer only sets an error on the input, and the dialog stays open.
        assertEquals(lock.getString(R.string.answer_was_wrong), recovery.binding.answerInput.getError().toString());
        recovery.binding.answerInput.setText("Rex");
        recovery.binding.okButton.performClick();
        idle();
        // The right answer sets the lock type to 0 before the reset dialog is shown.
        assertEquals(0, prefs.getAppLockType());
        AlertDialog reset = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(lock.getString(R.string.reset_password_desc), message(reset));
        reset.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Started last, Security comes back first: the lock is set again there over the main screen.
        assertEquals(SecurityActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // MainActivity was queued as well, and comes second.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEnrolledFingerprintUnlocksAtStart() {
        // Fingerprint unlock needs all four of these: the system feature, detected hardware, one
        // enrolled finger and the app pref turned on.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        prefs.setFingerprintEnabled(true);
        PasswordActivity lock = lockAtStart();
        // The shadow reports a successful scan to the lock screen's pending authentication, and
        // that ends the lock with RESULT_OK.
        fingerprints.authenticationSucceeds();
        idle();
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }

    @Test
    public void theRecycleBinTakesTheAppPinAndTheVaultItsOwn() {
        // Type 4 with atype 2 guards the recycle bin, and the app PIN "1234" opens it.
        PasswordActivity bin = open(4, 2, 1);
        enterPin(bin, "1234");
        assertEquals(RecycleBinActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The vault gets its own PIN lock, "2580", separate from the app PIN.
        prefs.setVaultPasswordType(1);
        prefs.setVaultPassword("2580");
        PasswordActivity vault = open(4, 3, 1);
        // The app PIN is refused for the vault (atype 3), so no activity is queued. The bin's
        // intent was already taken off the queue above.
        enterPin(vault, "1234");
        assertNull(shadowOf(app).getNextStartedActivity());
        enterPin(vault, "2580");
        assertEquals(MediaVaultActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPatternOfFewerThanFourDotsIsNotTaken() {
        PasswordActivity lock = open(1, 1, 2);
        // Only three dots are drawn. The title stays on the new-pattern prompt, so the pattern was
        // not accepted as a first entry.
        drawPattern(lock, 0, 1, 2);
        assertEquals(lock.getString(R.string.enter_new_pattern), lock.getBinding().titleText.getText().toString());
    }

    @Test
    @Config(qualifiers = "land")
    public void theLockScreenAlsoOpensInLandscape() {
        // The same start and unlock flow, with landscape resources selected by the land qualifier.
        PasswordActivity lock = lockAtStart();
        enterPin(lock, "1234");
        assertTrue(lock.isFinishing());
    }
}
