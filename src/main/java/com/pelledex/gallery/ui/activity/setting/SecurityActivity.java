/*
 * Manages the app lock: choosing a PIN or pattern lock, clearing it, and the options that depend
 * on a lock being set (fingerprint unlock, app lock, lock before deleting files). Switch changes
 * arrive in onCheckedChanged, which either writes Application.preferences directly or launches
 * LockActivity with request code 7; onActivityResult then calls loadSettings to redraw every
 * switch from the stored values. The dependent options go through isPasswordSet, which shows a
 * prompt when no lock type is stored. A fingerprint helper exists only on API 23 and above and may
 * listen between onResume and onPause.
 */
package com.pelledex.gallery.ui.activity.setting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.pelledex.gallery.Application;
import com.pelledex.gallery.R;
import com.pelledex.gallery.fingerprint.FingerprintAuthenticator;
import com.pelledex.gallery.lib.util.ActivityUtils;
import com.pelledex.gallery.ui.activity.Activity;
import com.pelledex.gallery.ui.activity.LockActivity;
import com.pelledex.gallery.util.AppConstants;
import com.pelledex.gallery.view.themeable.ThemeableCardView;

public class SecurityActivity extends Activity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    LinearLayout pinLockLayout;
    LinearLayout patternLockLayout;
    LinearLayout fingerprintLayout;
    LinearLayout appLockLayout;
    LinearLayout fileDeleteLockLayout;
    LinearLayout changePasswordLayout;

    SwitchCompat pinLockSwitch;
    SwitchCompat patternLockSwitch;
    SwitchCompat fingerprintSwitch;

    SwitchCompat appLockSwitch;
    SwitchCompat fileDeleteLockSwitch;
    /**
     * Created only on API 23 and above, so uses check the version and, in the lifecycle methods,
     * null as well.
     */
    FingerprintAuthenticator fingerprintHelper;

    ThemeableCardView adCardView;
    private Toolbar securityToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        securityToolbar = (Toolbar) findViewById(R.id.toolbar);
        securityToolbar.setTitle("Security");
        setSupportActionBar(securityToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // getThemeIds must run first; loadSettings runs before setListeners here, but after a
        // LockActivity result it runs again with listeners attached, which is why onCheckedChanged
        // ignores states that already match LOCK_TYPE.
        getThemeIds();
        loadSettings();
        setListeners();
        // Deferred to the card's message queue so the request runs after the current onCreate pass
        // has finished.
        adCardView.post(new Runnable() {
            @Override
            public void run() {
                initConnectivityReceiver();
            }
        });
    }

    private void initConnectivityReceiver() {
        // Requests one native ad into adCardView with the small native ad unit and no callback.
        adManager.loadNativeAd(this, adCardView, 80, 0, R.string.admob_native_small_ad_unit_id, null);
    }

    private void getThemeIds() {
        pinLockLayout = (LinearLayout) ActivityUtils.findView(R.id.ll_pin_lock);
        patternLockLayout = (LinearLayout) ActivityUtils.findView(R.id.ll_pattern_lock);
        fingerprintLayout = (LinearLayout) ActivityUtils.findView(R.id.ll_fingerprint);
        appLockLayout = (LinearLayout) ActivityUtils.findView(R.id.ll_app_lock);
        fileDeleteLockLayout = (LinearLayout) ActivityUtils.findView(R.id.ll_file_delete_lock);
        changePasswordLayout = (LinearLayout) ActivityUtils.findView(R.id.ll_change_password);

        pinLockSwitch = (SwitchCompat) ActivityUtils.findView(R.id.sc_pin_lock);
        patternLockSwitch = (SwitchCompat) ActivityUtils.findView(R.id.sc_pattern_lock);
        fingerprintSwitch = (SwitchCompat) ActivityUtils.findView(R.id.sc_fingerprint);
        appLockSwitch = (SwitchCompat) ActivityUtils.findView(R.id.sc_app_lock);
        fileDeleteLockSwitch = (SwitchCompat) ActivityUtils.findView(R.id.sc_file_delete_lock);

        // The fingerprint row is hidden below API 23 and when the helper reports no hardware;
        // below 23 fingerprintHelper stays null.
        if (Build.VERSION.SDK_INT >= 23) {
            fingerprintHelper = new FingerprintAuthenticator(this);
            fingerprintLayout.setVisibility(fingerprintHelper.isHardwareAvailable() ? View.VISIBLE : View.GONE);

        } else {
            fingerprintLayout.setVisibility(View.GONE);

        }
        adCardView = (ThemeableCardView) ActivityUtils.findView(R.id.card_adview);
    }

    @Override
    protected void onResume() {
        // Listening starts only when a fingerprint is enrolled.
        if (Build.VERSION.SDK_INT >= 23) {
            if (fingerprintHelper != null && fingerprintHelper.hasEnrolledFingerprints()) {
                fingerprintHelper.startListening();
            }
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Listening stops while the screen is away; onResume starts it again.
        if (Build.VERSION.SDK_INT >= 23 && fingerprintHelper != null) {
            fingerprintHelper.stopListening();
        }
        super.onPause();
    }

    /**
     * Redraws the switches from LOCK_TYPE; for a PIN or pattern lock it also writes APP_LOCK true
     * before the app lock switch reads it, so with a lock set that switch shows on. A type value
     * outside 0 to 2 matches no case and leaves the lock switches as they were.
     */
    private void loadSettings() {
        // Lock type: 0 = none, 1 = PIN, 2 = pattern
        switch (Application.preferences.getInt(AppConstants.Keys.LOCK_TYPE, 0)) {
            case 0:
                pinLockSwitch.setChecked(false);
                patternLockSwitch.setChecked(false);
                // Hidden immediately instead of waiting for the slide-out animation to end.
                changePasswordLayout.setVisibility(View.GONE);
                slideLayout(changePasswordLayout, false);
                break;
            case 1:
                pinLockSwitch.setChecked(true);
                patternLockSwitch.setChecked(false);
                slideLayout(changePasswordLayout, true);
                Application.preferences.putBoolean(AppConstants.Keys.APP_LOCK, true);
                break;
            case 2:
                pinLockSwitch.setChecked(false);
                patternLockSwitch.setChecked(true);
                slideLayout(changePasswordLayout, true);
                Application.preferences.putBoolean(AppConstants.Keys.APP_LOCK, true);
                break;
        }
        // When listeners are attached (a reload after LockActivity) and a stored value differs
        // from the switch, these calls reach onCheckedChanged; e.g. a stored fingerprint true with
        // no enrolled fingerprint flips the switch back and stores false.
        fingerprintSwitch.setChecked(Application.preferences.getBoolean(AppConstants.Keys.FINGERPRINT, false));
        appLockSwitch.setChecked(Application.preferences.getBoolean(AppConstants.Keys.APP_LOCK, false));
        fileDeleteLockSwitch.setChecked(Application.preferences.getBoolean(AppConstants.Keys.FILE_DELETE_LOCK, false));
    }

    /**
     * The activity takes both events itself: switches report through onCheckedChanged, rows
     * through onClick.
     */
    private void setListeners() {
        pinLockSwitch.setOnCheckedChangeListener(this);
        patternLockSwitch.setOnCheckedChangeListener(this);
        fingerprintSwitch.setOnCheckedChangeListener(this);
        appLockSwitch.setOnCheckedChangeListener(this);
        fileDeleteLockSwitch.setOnCheckedChangeListener(this);

        pinLockLayout.setOnClickListener(this);
        patternLockLayout.setOnClickListener(this);
        fingerprintLayout.setOnClickListener(this);
        appLockLayout.setOnClickListener(this);
        fileDeleteLockLayout.setOnClickListener(this);
        changePasswordLayout.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Pin and pattern switches act only when their state disagrees with LOCK_TYPE: turning one off
     * while its lock is active resets the type to 0, clears PASSWORD and hides the change row;
     * turning one on while another type is stored starts LockActivity for that mode. Matching
     * states do nothing, so redraws from loadSettings cause no writes.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.sc_pin_lock:
                if (!b && Application.preferences.getInt(AppConstants.Keys.LOCK_TYPE, 0) == 1) {
                    Application.preferences.putInt(AppConstants.Keys.LOCK_TYPE, 0);
                    Application.preferences.putString(AppConstants.Keys.PASSWORD, "");
                    slideLayout(changePasswordLayout, false);
                } else if (b && Application.preferences.getInt(AppConstants.Keys.LOCK_TYPE, 0) != 1) {
                    // Switching from pattern to PIN also lands here; the pattern switch stays
                    // checked until loadSettings runs after LockActivity returns.
                    startLockActivity(1);
                }
                break;
            case R.id.sc_pattern_lock:
                if (!b && Application.preferences.getInt(AppConstants.Keys.LOCK_TYPE, 0) == 2) {
                    Application.preferences.putInt(AppConstants.Keys.LOCK_TYPE, 0);
                    Application.preferences.putString(AppConstants.Keys.PASSWORD, "");
                    slideLayout(changePasswordLayout, false);
                } else if (b && Application.preferences.getInt(AppConstants.Keys.LOCK_TYPE, 0) != 2) {
                    startLockActivity(2);
                }
                break;
            case R.id.sc_fingerprint:
                // Below API 23 nothing is stored, since fingerprintHelper would be null.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (b && isPasswordSet()) {
                        if (fingerprintHelper.hasEnrolledFingerprints()) {
                            Application.preferences.putBoolean(AppConstants.Keys.FINGERPRINT, b);
                        } else {
                            // toggle() re-enters this method with b false, which takes the else
                            // branch below and stores false; the dialog then offers the system
                            // security settings.
                            fingerprintSwitch.toggle();
                            new AlertDialog.Builder(SecurityActivity.this)
                                    .setTitle("Security Alert!!")
                                    .setMessage("There are not set any fingerprint. Please set a fingerprint first.")
                                    .setPositiveButton("SET", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface di, int i) {
                                            startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
                                        }
                                    })
                                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface di, int i) {
                                            // user clicked Cancel
                                        }
                                    }).show();
                        }
                    } else {
                        // Turning on without a lock: isPasswordSet has already shown its prompt,
                        // and flipping back re-enters with b false, storing FINGERPRINT false.
                        // Turning off stores false directly.
                        if (b) {
                            compoundButton.toggle();
                        } else {
                            Application.preferences.putBoolean(AppConstants.Keys.FINGERPRINT, false);
                        }
                    }
                }
                break;
            case R.id.sc_file_delete_lock:
                // Turning on needs a lock (isPasswordSet prompts otherwise); turning off is stored
                // only while a lock exists. With LOCK_TYPE 0 and b true, the switch is flipped
                // back and the re-entry with b false matches neither branch, so the stored value
                // stays as it was.
                if (b ? isPasswordSet() : Application.preferences.getInt(AppConstants.Keys.LOCK_TYPE, 0) != 0) {
                    Application.preferences.putBoolean(AppConstants.Keys.FILE_DELETE_LOCK, b);
                } else {
                    if (b) {
                        compoundButton.toggle();
                    }
                }
                break;
            case R.id.sc_app_lock:
                // Same rule as the file delete lock, applied to APP_LOCK; loadSettings writes
                // APP_LOCK true again whenever a lock type is stored.
                if (b ? isPasswordSet() : Application.preferences.getInt(AppConstants.Keys.LOCK_TYPE, 0) != 0) {
                    Application.preferences.putBoolean(AppConstants.Keys.APP_LOCK, b);
                } else {
                    if (b) {
                        compoundButton.toggle();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_pin_lock:
                pinLockSwitch.toggle();
                break;
            case R.id.ll_pattern_lock:
                patternLockSwitch.toggle();
                break;
            case R.id.ll_fingerprint:
                // Rows of dependent options check for a lock first, so without one only the prompt
                // appears and the switch is not flipped.
                if (isPasswordSet()) {
                    fingerprintSwitch.toggle();
                }
                break;
            case R.id.ll_app_lock:
                if (isPasswordSet()) {
                    appLockSwitch.toggle();
                }
                break;
            case R.id.ll_file_delete_lock:
                if (isPasswordSet()) {
                    fileDeleteLockSwitch.toggle();
                }
                break;
            case R.id.ll_change_password: {
                // Reopens LockActivity in the current mode; with type 0 nothing happens, and the
                // row is hidden in that state.
                switch (Application.preferences.getInt(AppConstants.Keys.LOCK_TYPE, 0)) {
                    case 1:
                        startLockActivity(1);
                        break;
                    case 2:
                        startLockActivity(2);
                        break;
                }
                break;
            }
        }
    }

    /**
     * Returns true exactly when LOCK_TYPE is not 0; otherwise it also shows a prompt whose Set
     * button starts PIN setup.
     */
    private boolean isPasswordSet() {
        boolean hasPassword = true;
        if (Application.preferences.getInt(AppConstants.Keys.LOCK_TYPE, 0) == 0) {
            hasPassword = false;
            new AlertDialog.Builder(SecurityActivity.this)
                    .setTitle("Security Alert!!")
                    .setMessage("There are not set any password. Please set a password first.")
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int i) {
                            //Cancel
                        }
                    })
                    .setPositiveButton("Set", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int i) {
                            startLockActivity(1);
                        }
                    }).show();
        }
        return hasPassword;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored, so a cancelled LockActivity also reloads; e.g. turning PIN
        // on from type 0 and cancelling leaves type 0, so loadSettings unchecks the PIN switch and
        // the listener finds nothing to do.
        if (requestCode == 7) {
            loadSettings();
        }
    }

    /**
     * Passes Type=Set and the requested lock type as extras; request code 7 is what
     * onActivityResult matches.
     */
    public void startLockActivity(int mode) {
        Intent intent = new Intent(this, LockActivity.class);
        intent.putExtra("Type", "Set");
        intent.putExtra(AppConstants.Keys.LOCK_TYPE, mode);
        startActivityForResult(intent, 7);
    }

    /**
     * Showing makes the view visible before sliding it to translationY 0; hiding slides it down by
     * its current height and sets GONE once the animation ends.
     */
    public void slideLayout(final View view, final Boolean show) {
        if (show) {
            view.setVisibility(View.VISIBLE);
        }
        view.animate()
                .translationY(show ? 0 : view.getHeight())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (!show) {
                            view.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
