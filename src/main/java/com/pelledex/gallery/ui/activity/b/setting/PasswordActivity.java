/*
 * Lock screen that sets, checks or changes the PIN or pattern guarding one of three targets,
 * chosen by the "type", "ptype" and "atype" intent extras read in onCreate. The pattern view and
 * the PIN pad both pass every finished entry to onPasswordEntered. That method uses mode and the
 * shared step counter to decide whether the input is checked against the password saved in
 * AppPrefs, kept in firstEntry, or compared with firstEntry as a confirmation. A fingerprint
 * callback can replace the first check in the same way. A new password is stored only after the
 * recovery-question dialog, through PasswordSaveCallback, which then calls exitOrFinish.
 * finishWithResult ends every flow.
 */
package com.pelledex.gallery.ui.activity.b.setting;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;

import com.pelledex.gallery.R;
import com.pelledex.gallery.lib.lockview.patternlockview.PatternLockView;
import com.pelledex.gallery.lib.lockview.pinlockview.IndicatorDots;
import com.pelledex.gallery.lib.lockview.pinlockview.PinLockView;
import com.pelledex.gallery.ui.activity.MainActivity;
import com.pelledex.gallery.ui.activity.b.MediaVaultActivity;
import com.pelledex.gallery.ui.activity.b.RecycleBinActivity;

import java.util.List;

import unnamed.BaseLockScreenBinding;
import unnamed.BindingHelper;
import unnamed.AppPrefs;
import unnamed.BaseActivity3;
import androidx.core.content.ContextCompat;
import unnamed.DimenUtils;
import unnamed.ErrorLogger;
import unnamed.FingerprintHelper;
import com.bumptech.glide.Glide;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PasswordDialog;
import unnamed.PasswordSaveDialog;
import unnamed.PatternListener;
import unnamed.PatternUtils;
import unnamed.PinListener;
import unnamed.SwirlView;
import unnamed.ViewUtils;
import unnamed.WindowUtils;

public final class PasswordActivity extends BaseActivity3 {

    /**
     * Set in onCreate before any early return, and read by every other method for its views, so
     * nothing here may touch views before onCreate has run.
     */
    public BaseLockScreenBinding binding;
    public FingerprintHelper fingerprintHelper;
    /**
     * mode 1 sets a new password, 2 verifies and returns RESULT_OK, 3 verifies and then changes
     * the password, and 4 verifies and then opens the target. passwordType 1 is a PIN and 2 a
     * pattern. targetType 1, 2 and 3 open the main, recycle bin and vault screens in
     * navigateAfterUnlock.
     */
    public int mode, passwordType, targetType;
    /**
     * From the "open" extra; after a new password is saved in mode 1, it makes exitOrFinish open
     * the target screen instead of only closing.
     */
    public boolean openRequested = false;
    /**
     * Progress through the current flow: 0 then 1 in mode 1, and 0, 1, 2 in mode 3. Modes 2 and 4
     * finish while still at step 0. The input listeners and the fingerprint callback both read and
     * advance it.
     */
    public int step = 0;
    /**
     * Holds the first entry of a new password until it is confirmed. A failed confirmation does
     * not clear it, so a retry is compared with the same first entry.
     */
    public String firstEntry = "";

    /**
     * Only completion is handled: PatternUtils turns the drawn pattern into a string, which then
     * follows exactly the same path as a typed PIN.
     */
    public final PatternListener patternListener = new PatternListener() {
        @Override
        public void onStart() {}

        @Override
        public void onProgress(List progressPattern) {}

        @Override
        public void onComplete(List pattern) {
            Intrinsics.checkNotNullParameter(pattern, "pattern");
            String password = PatternUtils.toPatternString(binding.patterLockView, pattern);
            onPasswordEntered(password);
        }

        @Override
        public void onCleared() {}
    };


    /**
     * Fades the title out while any digit is entered and back in when the pad empties. Completion
     * fires at the length set in setupPinView.
     */
    public final PinListener pinListener = new PinListener() {
        @Override
        public void onPinChanged(int pinLength, String intermediatePin) {
            Intrinsics.checkNotNullParameter(intermediatePin, "intermediatePin");
            binding.titleText.animate().alpha((pinLength > 0) ? 0f : 1f);
        }

        @Override
        public void onComplete(String pin) {
            Intrinsics.checkNotNullParameter(pin, "pin");
            onPasswordEntered(pin);
        }

        @Override
        public void onEmpty() {
            binding.titleText.animate().alpha(1f);
        }
    };

    /**
     * Input of the wrong length or with the wrong value leaves step unchanged, so the user can
     * simply try again.
     */
    public final void onPasswordEntered(String inputPassword) {
        Intrinsics.checkNotNullParameter(inputPassword, "password");

        if (mode == 1) {
            // New password flow: step 0 = enter new password, step 1 = confirm new password
            if (step == 0) {
                // Entries shorter than 4 characters are rejected before they are stored. The
                // pattern view gets the error mode 2, or the PIN pad is cleared, and step stays 0.
                if (inputPassword.length() < 4) {
                    if (passwordType == 2) binding.patterLockView.setViewMode(2);
                    else binding.pinLockView.resetPinLockView();
                    return;
                }
                // Moving to step 1 and clearing both views makes the next completed entry the
                // confirmation.
                step = 1;
                firstEntry = inputPassword;
                clearInput();
                binding.titleText.setText(passwordType == 1 ? getString(R.string.confirm_new_pin) : getString(R.string.confirm_new_pattern));
            } else {
                // The confirmation must equal the first entry, ignoring case. The length check
                // keeps an empty first entry from ever matching.
                if (firstEntry.length() > 0 && firstEntry.equalsIgnoreCase(inputPassword)) {
                    applyPasswordChange(passwordType, inputPassword);
                } else {
                    showMismatchError();
                }
            }
        } else if (mode == 2 || mode == 3 || mode == 4) {
            // Step 0 = verify current password, Step 1 = enter new, Step 2 = confirm new
            if (step == 0) {
                // In change mode, the old password is entered in the saved type, which can differ
                // from the requested ptype. The other modes take passwordType as given.
                int shownType = mode == 3 ? (targetType == 3 ? AppPrefs.get(this).getVaultPasswordType() : AppPrefs.get(this).getAppPasswordType()) : passwordType;
                // Only patterns must be at least 4 characters here; any other type goes straight
                // to comparison. Example: shownType 2 with a 3-character input gives false, so the
                // saved value is never compared.
                boolean isMatched = (shownType == 2 && inputPassword.length() >= 4) || shownType != 2;
                // The vault target compares with the vault password, and any other target with the
                // app password.
                String savedPass = targetType == 3 ? AppPrefs.get(this).getVaultPassword() : AppPrefs.get(this).getAppPassword();
                if (isMatched && inputPassword.equalsIgnoreCase(savedPass)) {
                    if (mode == 2) {
                        finishWithResult(RESULT_OK);
                    } else if (mode == 3) {
                        step = 1;
                        int currentType = targetType == 3 ? AppPrefs.get(this).getVaultPasswordType() : AppPrefs.get(this).getAppPasswordType();
                        // When the new type differs from the old one, this switches to the view
                        // for passwordType. Passing false stops updateLockViews from picking the
                        // saved type again.
                        if (currentType != passwordType) updateLockViews(false);
                        // Fingerprint applies only to verifying the old password, so its container
                        // is hidden once that step is passed.
                        binding.fingerprintContainer.setVisibility(View.INVISIBLE);
                        clearInput();
                        binding.titleText.setText(getString(passwordType == 1 ? R.string.enter_new_pin : R.string.enter_new_pattern));
                    } else if (mode == 4) {
                        navigateAfterUnlock();
                    }
                } else {
                    // Wrong input is flagged on the view of the type being verified, which in mode
                    // 3 may not be passwordType.
                    if (shownType == 2) {
                        binding.patterLockView.setViewMode(2);
                    } else {
                        binding.pinLockView.resetPinLockView();
                    }
                }
            } else if (step == 1) {
                // Same minimum-length rule as the first step of mode 1, applied to the new
                // password once the old one is verified.
                if (inputPassword.length() < 4) {
                    if (passwordType == 2) binding.patterLockView.setViewMode(2);
                    else binding.pinLockView.resetPinLockView();
                    return;
                }
                step = 2;
                firstEntry = inputPassword;
                clearInput();
                binding.titleText.setText(passwordType == 1 ? getString(R.string.confirm_new_pin) : getString(R.string.confirm_new_pattern));
            } else {
                // Final confirmation in mode 3 uses the same equality rule as mode 1.
                if (firstEntry.length() > 0 && firstEntry.equalsIgnoreCase(inputPassword)) {
                    applyPasswordChange(passwordType, inputPassword);
                } else {
                    showMismatchError();
                }
            }
        }
    }
    /**
     * Always sets an empty result Intent. On success it also turns on the app lock when a new app
     * password was set, then finishes after 200 ms, but only if the activity is still active at
     * that moment.
     */
    public final void finishWithResult(int result) {
        setResult(result, new Intent());
        if (result == RESULT_OK) {
            if (mode == 1 && targetType == 1) {
                AppPrefs.get(this).setAppLockEnabled(true);
            }
            final PasswordActivity activity = this;
            new Handler().postDelayed(() -> { if (activity.isActive()) activity.finish(); }, 200);
        } else {
            finish();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (BaseLockScreenBinding) BindingHelper.setContentView(this, R.layout.activity_password);
        // A missing "type" or "atype" extra reads as 0, which closes the screen at once without
        // setting a result.
        mode = getIntent().getIntExtra("type", 0);
        passwordType = getIntent().getIntExtra("ptype", 0);
        targetType = getIntent().getIntExtra("atype", 0);
        openRequested = getIntent().getBooleanExtra("open", false);
        if (mode == 0 || targetType == 0) {
            finish();
            return;
        }
        // The forgot-password button appears only in the two verify-only modes. It is hidden, and
        // a spacer shown instead, when no recovery answer is saved.
        if (mode == 2 || mode == 4) {
            Space extraBottomSpace = binding.extraBottomSpace;
            Intrinsics.checkNotNullExpressionValue(extraBottomSpace, "extraBottomSpace");
            // Targets 1 and 2 read the app's recovery answer; any other target reads the vault's.
            boolean lockIsNull = (targetType == 1 || targetType == 2)
                    ? AppPrefs.get(this).getAppRecoveryAnswer().length() == 0
                    : AppPrefs.get(this).getVaultRecoveryAnswer().length() == 0;
            ViewUtils.showIf(extraBottomSpace, lockIsNull);
            AppCompatButton btnDrown = binding.btnForgotPassword;
            Intrinsics.checkNotNullExpressionValue(btnDrown, "btnForgotPassword");
            ViewUtils.hideIf(btnDrown, lockIsNull);
            final PasswordActivity activity = this;
            // The dialog receives the target type and a ResetPasswordDialog callback.
            binding.btnForgotPassword.setOnClickListener(view -> new PasswordDialog(activity, targetType, new ResetPasswordDialog(activity)).show());
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        try {
            // If the saved icon resource is the camera drawable, the icon is loaded from the saved
            // path with Glide; otherwise the resource is set directly. Any exception is logged and
            // setup continues.
            if (AppPrefs.get(this).getLockIconRes() == R.drawable.ic_camera_black) {
                loadLockIcon();
            } else {
                binding.lockIcon.setImageResource(AppPrefs.get(this).getLockIconRes());
            }
        } catch (Exception e) {
            ErrorLogger.logException$default(ErrorLogger.INSTANCE, e, false, 2, null);
        }

        // Both input views are configured, but only one is shown: updateLockViews(true) picks it,
        // using the saved type in change mode.
        setupPatternView();
        setupPinView();

        updateLockViews(true);

        // The fingerprint API used needs API 23. It starts only when fingerprint is enabled for
        // this target and the mode begins by verifying an existing password.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isEnabled = targetType == 3 ? AppPrefs.get(this).isVaultFingerprintEnabled() : AppPrefs.get(this).isAppFingerprintEnabled();
            if (isEnabled && (mode == 2 || mode == 3 || mode == 4)) {
                startFingerprintAuth();
            }
        }
        // Change mode asks for the old password in its saved type. New-password mode asks for a
        // new one, and the verify modes ask for the current one in passwordType.
        if (mode == 3) {
            int currentType = targetType == 3 ? AppPrefs.get(this).getVaultPasswordType() : AppPrefs.get(this).getAppPasswordType();
            binding.titleText.setText(getString(currentType == 1 ? R.string.enter_old_pin : R.string.enter_old_pattern));
        } else if (mode == 1) {
            binding.titleText.setText(getString(passwordType == 1 ? R.string.enter_new_pin : R.string.enter_new_pattern));
        } else {
            binding.titleText.setText(getString(passwordType == 1 ? R.string.enter_pin : R.string.enter_pattern));
        }
    }



    /**
     * A target outside 1..3 opens nothing, but the screen still finishes with RESULT_OK.
     */
    public final void navigateAfterUnlock() {
        if (targetType == 1) {
            launchActivity(MainActivity.class);
        } else if (targetType == 2) {
            launchActivity(RecycleBinActivity.class);
        } else if (targetType == 3) {
            launchActivity(MediaVaultActivity.class);
        }
        finishWithResult(RESULT_OK);
    }

    /**
     * Back always cancels, whatever the mode or step.
     */
    @Override
    public void onBackPressed() {
        finishWithResult(RESULT_CANCELED);
    }

    @Override
    public void onResume() {
        super.onResume();
        WindowUtils.applyWindowFlags(this, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops listening for fingerprints. The helper stays null when authentication was never
        // started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (fingerprintHelper != null) fingerprintHelper.stop();
        }
    }

    /**
     * Shows the pattern for type 2, and the PIN pad with its dots for type 1. With
     * applyGlobalEnable in change mode, the saved type decides; otherwise passwordType does.
     */
    public final void updateLockViews(boolean applyGlobalEnable) {
        int activePrefType;
        if (mode == 3 && applyGlobalEnable) {
            activePrefType = targetType == 3 ? AppPrefs.get(this).getVaultPasswordType() : AppPrefs.get(this).getAppPasswordType();
        } else {
            activePrefType = passwordType;
        }

        PatternLockView patternLockView = binding.patterLockView;
        Intrinsics.checkNotNullExpressionValue(patternLockView, "patterLockView");
        ViewUtils.showIf(patternLockView, activePrefType == 2);

        PinLockView pinLockView = binding.pinLockView;
        Intrinsics.checkNotNullExpressionValue(pinLockView, "pinLockView");
        ViewUtils.showIf(pinLockView, activePrefType == 1);

        IndicatorDots indicatorDots = binding.indicatorDots;
        Intrinsics.checkNotNullExpressionValue(indicatorDots, "indicatorDots");
        ViewUtils.showIf(indicatorDots, activePrefType == 1);
    }



    /**
     * A success counts only at step 0, and mirrors the password path: mode 2 returns OK, mode 3
     * moves to entering the new password and stops the helper, and mode 4 opens the target. A
     * failure shows the error swirl and sets it back to ON one second later.
     */
    public final void startFingerprintAuth() {
        final PasswordActivity activity = this;
        SwirlView fingerprintIcon = new SwirlView(activity);
        fingerprintHelper = new FingerprintHelper(activity);
        fingerprintHelper.authenticate(new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                fingerprintIcon.setState(SwirlView.State.ERROR);
                scheduleSwirlOn(fingerprintIcon);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                Intrinsics.checkNotNullParameter(result, "result");
                if (activity.getStep() == 0) {
                    if (activity.mode == 2) {
                        finishWithResult(RESULT_OK);
                    } else if (activity.mode == 3) {
                        activity.setStep(1);
                        int currentType = activity.getTargetType() == 3 ? AppPrefs.get(activity).getVaultPasswordType() : AppPrefs.get(activity).getAppPasswordType();
                        if (currentType != activity.passwordType) {
                            activity.updateLockViews(false);
                        }
                        activity.clearInput();
                        binding.fingerprintContainer.setVisibility(View.INVISIBLE);
                        FingerprintHelper fh = activity.fingerprintHelper;
                        if (fh != null) fh.stop();
                        binding.titleText.setText(activity.getString(activity.passwordType == 1 ? R.string.enter_new_pin : R.string.enter_new_pattern));
                    } else if (activity.mode == 4) {
                        activity.navigateAfterUnlock();
                    }
                }
                super.onAuthenticationSucceeded(result);
            }
        });
        if (fingerprintHelper != null) fingerprintHelper.startListening();

        // The swirl is added at 75 by 75 pixels and turned on after 230 ms if the activity is
        // still active.
        fingerprintIcon.setLayoutParams(new FrameLayout.LayoutParams(75, 75));
        binding.fingerprintContainer.addView(fingerprintIcon);
        binding.fingerprintContainer.postDelayed(() -> {
            if (activity.isActive()) fingerprintIcon.setState(SwirlView.State.ON);
        }, 230);
    }

    /**
     * Configures the pattern view once. onPasswordEntered and showMismatchError later call
     * setViewMode(2) on it to mark rejected input.
     */
    public final void setupPatternView() {
        binding.patterLockView.setDotCount(3);
        binding.patterLockView.setDotNormalSize((int) DimenUtils.getDimension(this, R.dimen.pattern_lock_dot_size));
        binding.patterLockView.setDotSelectedSize((int) DimenUtils.getDimension(this, R.dimen.pattern_lock_dot_selected_size));
        binding.patterLockView.setPathWidth((int) DimenUtils.getDimension(this, R.dimen.pattern_lock_path_width));
        binding.patterLockView.setAspectRatioEnabled(true);
        binding.patterLockView.setAspectRatio(2);
        binding.patterLockView.setViewMode(0);
        binding.patterLockView.setDotAnimationDuration(150);
        binding.patterLockView.setPathEndAnimationDuration(100);
        binding.patterLockView.setInStealthMode(false);
        binding.patterLockView.setTactileFeedbackEnabled(true);
        binding.patterLockView.setInputEnabled(true);
        binding.patterLockView.addPatternLockListener(patternListener);
    }

    /**
     * A PIN length of 4 makes onComplete fire on the fourth digit, which meets the minimum length
     * checked in onPasswordEntered.
     */
    public final void setupPinView() {
        binding.pinLockView.attachIndicatorDots(binding.indicatorDots);
        binding.pinLockView.setPinLockListener(pinListener);
        binding.pinLockView.setPinLength(4);
        binding.pinLockView.setTextColor(ContextCompat.getColor(this, R.color.white));
        binding.indicatorDots.setIndicatorType(2);
    }

    /**
     * Resets both views whichever one is visible, and restores the title faded by the PIN
     * listener.
     */
    public final void clearInput() {
        binding.pinLockView.resetPinLockView();
        binding.patterLockView.clearPattern();
        binding.titleText.animate().alpha(1f);
    }

    /**
     * Loads the saved path as a 250 by 250 bitmap cropped to a circle, showing the saved resource
     * until it arrives.
     */
    public final void loadLockIcon() {
        String query = AppPrefs.get(this).getLockIconPath();
        int placeholder = AppPrefs.get(this).getLockIconRes();

        Glide.with(this)
                .asBitmap()
                .load(query)
                .override(250, 250)
                .placeholder(placeholder)
                .centerCrop()
                .circleCrop()
                .into(binding.lockIcon);
    }

    public final void setStep(int i) {
        this.step = i;
    }

    /**
     * Called from the fingerprint failure path; the delayed reset is skipped if the activity is no
     * longer active.
     */
    public final void scheduleSwirlOn(SwirlView swirlView) {
        final PasswordActivity activity = this;
        new Handler().postDelayed(() -> { if (activity.isActive()) swirlView.setState(SwirlView.State.ON); }, 1000);
    }

    // Asks for a recovery question before the new password is saved
    public final void applyPasswordChange(int type, String password) {
        // The dialog cannot be dismissed except with OK, which opens PasswordSaveDialog.
        // PasswordSaveCallback stores type and password when told to, then calls exitOrFinish.
        final PasswordActivity activity = this;
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.set_pass_recover_question))
                .setMessage(activity.getString(R.string.set_pass_recover_question_desc))
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.ok), (di, which) -> new PasswordSaveDialog(activity, activity.targetType, new PasswordSaveCallback(activity, type, password)).show())
                .show();
    }

    /**
     * Only mode 1 with "open" set launches the target screen after saving. Every other case
     * returns RESULT_OK.
     */
    public final void exitOrFinish() {
        if (mode == 1 && openRequested) {
            navigateAfterUnlock();
        } else {
            finishWithResult(RESULT_OK);
        }
    }


    /**
     * Step and firstEntry stay as they are, so Retry compares the next entry with the same first
     * entry. Exit calls finish without finishWithResult.
     */
    public final void showMismatchError() {
        final PasswordActivity activity = this;
        if (passwordType == 2) {
            binding.patterLockView.setViewMode(2);
        } else {
            binding.pinLockView.resetPinLockView();
        }
        newDialogBuilder().setTitle(R.string.Error)
                .setMessage(getString(passwordType == 2 ? R.string.pattern_not_match : R.string.pin_not_match))
                .setPositiveButton(R.string.Retry, null)
                .setNegativeButton(R.string.exit, (d, w) -> activity.finish()).show();
    }

    public final int getTargetType() {
        return targetType;
    }

    public final BaseLockScreenBinding getBinding() {
        return binding;
    }

    public final void setBinding(BaseLockScreenBinding binding) {
        this.binding = binding;
    }

    public final int getStep() {
        return step;
    }
}
