/*
 * Settings screen for the lock options of either the whole app or the media vault, chosen by the
 * "MediaVault" intent extra, which decides whether the vault or the app lock type, password and
 * fingerprint flag in AppPrefs are read and written. onCreate binds the layout and reads the
 * extras. onPostCreate fills the switches from AppPrefs and only then registers this activity as
 * their listener. Switch changes arrive in onCheckedChanged, which either writes AppPrefs directly
 * or opens PasswordActivity through openPasswordScreen. Results with request code 7 or 8 return to
 * onActivityResult, which re-reads AppPrefs through updateSwitches. The fingerprintHelper field is
 * only created in checkFingerprintAvailability on API 23 and above.
 */
package com.pelledex.gallery.ui.activity.b.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.pelledex.gallery.R;
import com.pelledex.gallery.view.my.SettingLayout;

import unnamed.ActivitySecurityBinding;
import unnamed.BindingHelper;
import unnamed.AppPrefs;
import unnamed.BaseActivity3;
import unnamed.ErrorLogger;
import unnamed.FingerprintHelper;
import unnamed.ViewUtils;

public final class SecurityActivity extends BaseActivity3 implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * No-op handler for the cancel button of the dialog in ensurePasswordSet, so the dialog just
     * closes.
     */
    public static final void ignoreDialogClick(DialogInterface dialog, int which) {
    }

    /**
     * Positive button of the "set password" dialog: opens PasswordActivity with type 1 and PIN
     * (ptype 1), using atype 3 for the vault and 1 for the app. Request code 8 makes
     * onActivityResult turn fingerprint on after a successful result when fingerprints are
     * enrolled.
     */
    public static final void onSetPasswordClicked(SecurityActivity this$0, DialogInterface dialog, int which) {
        this$0.openPasswordScreen(1, this$0.mediaVault ? 3 : 1, 1, 8);
    }

    /**
     * Reuses the stored lock type of the current mode as ptype, with type 3 and the default
     * request code 7. For example, a vault with pattern lock leads to openPasswordScreen(3, 3, 2,
     * 7). A stored type of 0 or any other value opens nothing.
     */
    public static final void onChangePassClicked(SecurityActivity this$0, View view) {
        int type = this$0.mediaVault ? AppPrefs.get(this$0).getVaultLockType() : AppPrefs.get(this$0).getAppLockType();
        if (type != 1) {
            if (type == 2) {
                startPasswordActivity$default(this$0, 3, !this$0.mediaVault ? 1 : 3, 2, 0, 8, null);
            }
        } else {
            startPasswordActivity$default(this$0, 3, !this$0.mediaVault ? 1 : 3, 1, 0, 8, null);
        }
    }

    /**
     * Opens the most specific settings screen the API level offers: fingerprint enrollment from
     * 28, security settings from 23 to 27, and general settings below 23.
     */
    public static final void openFingerprintSettings(SecurityActivity this$0, DialogInterface dialog, int which) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 28) {
            this$0.startActivity(new Intent("android.settings.FINGERPRINT_ENROLL"));
        } else if (sdkInt >= 23) {
            this$0.startActivity(new Intent("android.settings.SECURITY_SETTINGS"));
        } else {
            this$0.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    /**
     * No-op handler for the cancel button of the "no fingerprints" dialog.
     */
    public static final void onDialogCancel(DialogInterface dialog, int which) {
    }

    public ActivitySecurityBinding binding;

    public FingerprintHelper fingerprintHelper;

    /**
     * True when opened with the "MediaVault" extra; every per-mode read and write below branches
     * on it.
     */
    public boolean mediaVault;

    /**
     * When true, openPasswordScreen never adds the "open" extra.
     */
    public boolean openFromMediaVault;

    public final int requestCodeA = 587;

    public final int requestCodeB = 876;

    public final ActivitySecurityBinding getBinding() {
        return this.binding;
    }

    public final void setBinding(ActivitySecurityBinding binding) {
        this.binding = binding;
    }

    // Uses request code 7 when the mask marks the request code as defaulted.
    public static void startPasswordActivity$default(SecurityActivity activity, int type, int aType, int pType, int requestCode, int mask, Object unused) {
        if ((mask & 8) != 0) {
            requestCode = 7;
        }
        // Request code 7 makes onActivityResult only refresh the switches; it does not enable
        // fingerprint, which only code 8 does.
        activity.openPasswordScreen(type, aType, pType, requestCode);
    }

    private final void updateSwitches() {
        // Lock type: 0 none, 1 PIN, 2 pattern.
        int type = this.mediaVault ? AppPrefs.get(this).getVaultLockType() : AppPrefs.get(this).getAppLockType();
        // A stored type other than 0, 1 or 2 leaves the PIN and pattern switches and the card
        // visibility unchanged.
        if (type != 0) {
            if (type != 1) {
                if (type == 2) {
                    getBinding().pinLock.setChecked(false);
                    getBinding().patternLock.setChecked(true);
                    updateCardVisibility();
                }
            } else {
                getBinding().pinLock.setChecked(true);
                getBinding().patternLock.setChecked(false);
                updateCardVisibility();
            }
        } else {
            getBinding().pinLock.setChecked(false);
            getBinding().patternLock.setChecked(false);
            updateCardVisibility();
        }

        // The fingerprint flag is per mode, while the three switches below read shared app-wide
        // flags whichever mode is shown.
        getBinding().fingerprintLock.setChecked(mediaVault ? AppPrefs.get(this).isVaultFingerprintEnabled() : AppPrefs.get(this).isFingerprintEnabled());
        getBinding().accessbypassword.setChecked(AppPrefs.get(this).isAccessByPassword());
        getBinding().filedeletebypassword.setChecked(AppPrefs.get(this).isFileDeleteByPassword());
        getBinding().recyclebinpassword.setChecked(AppPrefs.get(this).isRecycleBinPassword());
    }

    /**
     * Returns true when the current mode has a lock type other than 0. Otherwise it shows a dialog
     * offering to set a PIN and returns false.
     */
    public final boolean ensurePasswordSet() {
        boolean passwordSet = !((mediaVault ? AppPrefs.get(this).getVaultLockType() : AppPrefs.get(this).getAppLockType()) == 0);
        if (passwordSet) return true;
        new AlertDialog.Builder(this)
                .setTitle(R.string.security_alert)
                .setMessage(R.string.security_alert_msg)
                .setNegativeButton(R.string.cancel, (dialog, which) -> SecurityActivity.ignoreDialogClick(dialog, which))
                .setPositiveButton(R.string.set, (dialog, which) -> SecurityActivity.onSetPasswordClicked(this, dialog, which))
                .show();
        // The only caller is the fingerprint switch being turned on, so it is turned back off
        // while no lock exists.
        getBinding().fingerprintLock.setChecked(false);
        return false;
    }

    public final void updateCardVisibility() {
        SettingLayout changePass = getBinding().changePass;
        // changePass is hidden while the current mode has no lock. extraCard is hidden in vault
        // mode, or when the app lock type is 0. For example, in vault mode with a vault PIN,
        // changePass shows and extraCard is gone.
        ViewUtils.goneIf(changePass, mediaVault ? AppPrefs.get(this).getVaultLockType() == 0 : AppPrefs.get(this).getAppLockType() == 0);
        CardView extraCard = getBinding().extraCard;
        ViewUtils.goneIf(extraCard, AppPrefs.get(this).getAppLockType() == 0 || mediaVault);
    }

    public final void checkFingerprintAvailability() {
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 23) {
                fingerprintHelper = new FingerprintHelper(this);
                View fingerprintView = getBinding().fingerprintLock;
                FingerprintHelper fingerprintHelper = this.fingerprintHelper;
                // 0 and 8 are View.VISIBLE and View.GONE. If the constructor throws, the exception
                // is logged and the switch keeps its layout visibility.
                fingerprintView.setVisibility(fingerprintHelper.isHardwareDetected().booleanValue() ? 0 : 8);
            } else {
                getBinding().fingerprintLock.setVisibility(8);
            }
        } catch (Exception e) {
            ErrorLogger.logException(ErrorLogger.INSTANCE, e, false, 2, null);
        }
    }

    /**
     * All six switches route checked changes to onCheckedChanged, which dispatches on the view id.
     * Their click events go to onClick, whose body is empty. changePass instead gets its own
     * handler.
     */
    public final void setupListeners() {
        getBinding().pinLock.setCheckedChangeListener(this, getBinding().pinLock.getId());
        getBinding().patternLock.setCheckedChangeListener(this, getBinding().patternLock.getId());
        getBinding().fingerprintLock.setCheckedChangeListener(this, getBinding().fingerprintLock.getId());
        getBinding().accessbypassword.setCheckedChangeListener(this, getBinding().accessbypassword.getId());
        getBinding().filedeletebypassword.setCheckedChangeListener(this, getBinding().filedeletebypassword.getId());
        getBinding().recyclebinpassword.setCheckedChangeListener(this, getBinding().recyclebinpassword.getId());

        getBinding().pinLock.setClickListener(this, getBinding().pinLock.getId());
        getBinding().patternLock.setClickListener(this, getBinding().patternLock.getId());
        getBinding().fingerprintLock.setClickListener(this, getBinding().fingerprintLock.getId());
        getBinding().accessbypassword.setClickListener(this, getBinding().accessbypassword.getId());
        getBinding().filedeletebypassword.setClickListener(this, getBinding().filedeletebypassword.getId());
        getBinding().recyclebinpassword.setClickListener(this, getBinding().recyclebinpassword.getId());

        getBinding().changePass.setClickListener(view -> SecurityActivity.onChangePassClicked(this, view), getBinding().changePass.getId());
    }

    /**
     * Sends type, atype and ptype as extras. "open" is added only when a vault lock is being
     * created (type 1, no vault lock stored yet) and the screen was not opened from the vault.
     */
    public final void openPasswordScreen(int type, int aType, int pType, int requestCode) {
        Intent intent = new Intent(this, PasswordActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("atype", aType);
        intent.putExtra("ptype", pType);
        if (mediaVault && type == 1 && AppPrefs.get(this).getVaultLockType() == 0 && !openFromMediaVault) {
            intent.putExtra("open", true);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode -1 is Activity.RESULT_OK. Codes 7 and 8 are both followed by updateSwitches,
        // which re-reads the stored lock types. So if PasswordActivity returns without storing a
        // new type, the PIN or pattern switch the user toggled goes back to its stored state.
        if (requestCode == 7 || requestCode == 8) {
            if (requestCode == 8 && resultCode == -1 && Build.VERSION.SDK_INT >= 23) {
                // Assigned in checkFingerprintAvailability, which runs on API 23 and above, the
                // same condition as this branch.
                FingerprintHelper fingerprintHelper = this.fingerprintHelper;
                if (fingerprintHelper.hasEnrolledFingerprints().booleanValue()) {
                    if (this.mediaVault) {
                        AppPrefs.get(this).setVaultFingerprintEnabled(true);
                    } else {
                        AppPrefs.get(this).setFingerprintEnabled(true);
                    }
                }
            }
            updateSwitches();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.accessbypassword:
                // Turning this on is always saved. Turning it off is saved only while the recycle
                // bin password is on; otherwise the switch is flipped back.
                if (AppPrefs.get(this).isRecycleBinPassword() || isChecked) {
                    AppPrefs.get(this).setAccessByPassword(isChecked);
                    return;
                } else {
                    getBinding().accessbypassword.setChecked(!isChecked);
                    return;
                }
            case R.id.filedeletebypassword:
                AppPrefs.get(this).setFileDeleteByPassword(isChecked);
                return;
            case R.id.fingerprintLock:
                // Below API 23 the change is ignored; checkFingerprintAvailability also hides this
                // switch there.
                if (Build.VERSION.SDK_INT < 23) {
                    return;
                }
                // When unchecked, or checked with no lock set (ensurePasswordSet then shows its
                // dialog and unchecks the switch), the stored flag copies the switch's current
                // state. For example, checking with lock type 0 stores false.
                if (!isChecked || !ensurePasswordSet()) {
                    if (this.mediaVault) {
                        AppPrefs.get(this).setVaultFingerprintEnabled(getBinding().fingerprintLock.isSwitchOn());
                        return;
                    } else {
                        AppPrefs.get(this).setFingerprintEnabled(getBinding().fingerprintLock.isSwitchOn());
                        return;
                    }
                }
                FingerprintHelper fingerprintHelper = this.fingerprintHelper;
                // With a lock set, the switch value is stored only if the device has enrolled
                // fingerprints.
                if (fingerprintHelper.hasEnrolledFingerprints().booleanValue()) {
                    if (this.mediaVault) {
                        AppPrefs.get(this).setVaultFingerprintEnabled(isChecked);
                        return;
                    } else {
                        AppPrefs.get(this).setFingerprintEnabled(isChecked);
                        return;
                    }
                }
                // No fingerprints enrolled: the switch is flipped back and the user is offered the
                // system settings.
                getBinding().fingerprintLock.toggle();
                final SecurityActivity self = this;
                new AlertDialog.Builder(this)
                        .setTitle(R.string.security_alert)
                        .setMessage(R.string.no_fingerprints_registered)
                        .setPositiveButton(R.string.goto_settings, (dialog, which) -> SecurityActivity.openFingerprintSettings(self, dialog, which))
                        .setNegativeButton(R.string.cancel, (dialog, which) -> SecurityActivity.onDialogCancel(dialog, which))
                        .show();
                return;
            case R.id.patternLock:
                // Unchecking pattern while pattern is the stored lock removes the lock: type 0,
                // password cleared and fingerprint switch off. In app mode it also clears access
                // by password.
                if (!isChecked && (mediaVault ? AppPrefs.get(this).getVaultLockType() == 2 : AppPrefs.get(this).getAppLockType() == 2)) {
                    if (this.mediaVault) {
                        getBinding().fingerprintLock.setChecked(false);
                        AppPrefs.get(this).setVaultLockType(0);
                        AppPrefs.get(this).setVaultPassword("");
                    } else {
                        getBinding().fingerprintLock.setChecked(false);
                        getBinding().accessbypassword.setChecked(false);
                        AppPrefs.get(this).setAppLockType(0);
                        AppPrefs.get(this).setAppPassword("");
                    }
                    updateCardVisibility();
                    return;
                }
                // Unchecking while pattern is not the stored type writes nothing. For example,
                // when updateSwitches unchecks pattern after a PIN was stored, nothing changes.
                if (isChecked) {
                    if ((this.mediaVault ? AppPrefs.get(this).getVaultLockType() != 2 : AppPrefs.get(this).getAppLockType() != 2)) {
                        // Runs only when the stored type differs. The first argument is 3 when the
                        // lock of this mode is PIN, otherwise 1. The second is 3 for the vault and 1 for
                        // the app, and the third, 2, selects pattern. The request code defaults to
                        // 7.
                        startPasswordActivity$default(this, (this.mediaVault ? AppPrefs.get(this).getVaultLockType() : AppPrefs.get(this).getAppLockType()) == 1 ? 3 : 1, this.mediaVault ? 3 : 1, 2, 0, 8, null);
                    }
                }
                return;
            case R.id.pinLock:
                // Same rules as the pattern case, with type 1 (PIN) as the lock being removed.
                if (!isChecked && (this.mediaVault ? AppPrefs.get(this).getVaultLockType() == 1 : AppPrefs.get(this).getAppLockType() == 1)) {
                    if (this.mediaVault) {
                        getBinding().fingerprintLock.setChecked(false);
                        AppPrefs.get(this).setVaultLockType(0);
                        AppPrefs.get(this).setVaultPassword("");
                    } else {
                        getBinding().fingerprintLock.setChecked(false);
                        getBinding().accessbypassword.setChecked(false);
                        AppPrefs.get(this).setAppLockType(0);
                        AppPrefs.get(this).setAppPassword("");
                    }
                    updateCardVisibility();
                    return;
                }
                if (isChecked && (this.mediaVault ? AppPrefs.get(this).getVaultLockType() != 1 : AppPrefs.get(this).getAppLockType() != 1)) {
                    // Mirror of the pattern case with 1 (PIN) as the third argument. The first is
                    // 3 when the lock of this mode is currently pattern.
                    startPasswordActivity$default(this, (this.mediaVault ? AppPrefs.get(this).getVaultLockType() : AppPrefs.get(this).getAppLockType()) == 2 ? 3 : 1, this.mediaVault ? 3 : 1, 1, 0, 8, null);
                }
                return;
            case R.id.recyclebinpassword:
                // Mirror of the accessbypassword rule: turning off is saved only while access by
                // password is on.
                if (AppPrefs.get(this).isAccessByPassword() || isChecked) {
                    AppPrefs.get(this).setRecycleBinPassword(isChecked);
                    return;
                } else {
                    getBinding().recyclebinpassword.setChecked(!isChecked);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The binding must be set before any getBinding call, including the toolbar setup below.
        ActivitySecurityBinding activitySecurityBinding = (ActivitySecurityBinding) BindingHelper.setContentView(this, R.layout.activity_security);
        setBinding(activitySecurityBinding);
        // Both extras default to false, which selects app mode.
        this.mediaVault = getIntent().getBooleanExtra("MediaVault", false);
        this.openFromMediaVault = getIntent().getBooleanExtra("OpenFromMediaVault", false);
        Toolbar toolbar = getBinding().toolbarLayout.toolbar;
        String string = getString(this.mediaVault ? R.string.media_vault_password : R.string.security);
        setupToolbar(toolbar, string);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        // Switches are filled before setupListeners runs, so this initial setChecked pass happens
        // before this activity is registered as their listener.
        updateSwitches();
        setupListeners();
        checkFingerprintAvailability();
        // When AppPrefs reports a password set, onNoPasswordSet is skipped; its body is empty
        // here.
        if (AppPrefs.get(this).isPasswordSet()) {
            return;
        }
        onNoPasswordSet();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        try {
            // resume is called only on API 23 and above, with a helper that exists and enrolled
            // fingerprints; exceptions are logged rather than thrown.
            if (Build.VERSION.SDK_INT < 23) return;
            FingerprintHelper fingerprintHelper = this.fingerprintHelper;
            if (fingerprintHelper == null) return;
            if (!fingerprintHelper.hasEnrolledFingerprints().booleanValue()) return;
            FingerprintHelper fingerprintHelper2 = this.fingerprintHelper;
            if (fingerprintHelper2 != null) {
                fingerprintHelper2.resume();
            }
        } catch (Exception e) {
            ErrorLogger.logException(ErrorLogger.INSTANCE, e, false, 2, null);
        }
    }

    /**
     * Intentionally empty: switch state changes are handled in onCheckedChanged.
     */
    @Override
    public void onClick(View v) {
    }

    public final void onNoPasswordSet() {

    }
}
