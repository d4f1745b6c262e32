/*
 * Shows a lock screen that either checks a PIN or pattern against the stored password or saves a
 * new one, depending on the "Type" extra. The intent's lock mode picks which input view is shown;
 * both listeners pass the finished entry to verifyInput with that mode. A match, a saved entry or
 * a fingerprint success ends in finishWithResult(RESULT_OK), which closes the screen after a short
 * delay; back press returns RESULT_CANCELED. Wrong entries shake and reset the PIN dots, or switch
 * the pattern view to its error mode.
 */
package com.pelledex.gallery.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.pelledex.gallery.Application;
import com.pelledex.gallery.R;
import com.pelledex.gallery.helper.Analytics;
import com.pelledex.gallery.helper.FingerprintAuthenticator;
import com.pelledex.gallery.util.AppConstants.Keys;
import com.pelledex.gallery.util.Vtil;
import com.pelledex.gallery.view.lockview.patternlockview.PatternLockView;
import com.pelledex.gallery.view.lockview.patternlockview.listener.PatternLockListener;
import com.pelledex.gallery.view.lockview.patternlockview.utils.PatternLockDimens;
import com.pelledex.gallery.view.lockview.patternlockview.utils.PatternLockUtils;
import com.pelledex.gallery.view.lockview.pinlockview.IndicatorDots;
import com.pelledex.gallery.view.lockview.pinlockview.PinLockListener;
import com.pelledex.gallery.view.lockview.pinlockview.PinLockView;

import java.util.List;

public class LockActivity extends Activity {
    RelativeLayout adViewContainer;
    /**
     * Replaced in onCreate by the "Type" extra. "Lock" checks input against the stored password,
     * "Set" stores new input, and any other value only gets the error feedback in verifyInput.
     */
    String lockType = "Lock";
    // 1 = PIN, 2 = pattern
    int lockMode = 1;
    PatternLockView patternLockView;
    /**
     * Only onComplete acts: it encodes the drawn dots as a string and checks it as mode 2.
     */
    private PatternLockListener patternListener = new PatternLockListener() {

        @Override
        public void onStarted() {
            Log.d(getClass().getName(), "Pattern drawing started");
        }

        @Override
        public void onProgress(List<PatternLockView.PatternDot> pattern) {
            Log.d(getClass().getName(), "Pattern progress");
        }

        @Override
        public void onComplete(List<PatternLockView.PatternDot> pattern) {
            String input = PatternLockUtils.patternToString(patternLockView, pattern);
            verifyInput(input, 2);
            Log.d(getClass().getName(), "Pattern complete");
        }

        @Override
        public void onCleared() {
            Log.d(getClass().getName(), "Pattern has been cleared");
        }
    };
    private PinLockView pinLockView;
    private IndicatorDots indicatorDots;
    /**
     * Only onComplete acts: it passes the entered PIN to verifyInput as mode 1.
     */
    private PinLockListener pinListener = new PinLockListener() {

        @Override
        public void onComplete(String pin) {
            verifyInput(pin, 1);
            Log.d("LockActivity", "Pin complete");
        }

        @Override
        public void onEmpty() {
            Log.d("LockActivity", "Pin empty");
        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {
            Log.d("LockActivity",
                "Pin changed, new length " + pinLength);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);
        lockType = getIntent().getStringExtra("Type");
        lockMode = getIntent().getIntExtra(Keys.LOCK_MODE, 1);
        // With no type the screen closes before any view is set up, so neither listener is
        // attached and verifyInput never switches on a null type.
        if (lockType == null) {
            finish();
        } else {
            adViewContainer = (RelativeLayout) findViewById(R.id.rl_adview);
            adManager.loadBanner(R.id.rl_adview, null);
            AppCompatImageView profileImage = (AppCompatImageView) findViewById(R.id.profile_image);
            profileImage.setImageResource(Application.prefs.getInt(Keys.PROFILE_IMAGE, R.drawable.ic_avatar14));
            // Both view set-up calls must run before getThemeIds, which changes the visibility of
            // the pattern view, the PIN view and the dots.
            initConnectivityReceiver();
            setupPinLock();
            getThemeIds();
            // Fingerprint unlock needs API 23 or later, the preference switched on and a "Lock"
            // type, so it never runs while a new password is being set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Application.prefs.getBoolean(Keys.FINGERPRINT_ENABLED, false) && lockType.equalsIgnoreCase("Lock"))
                startFingerprintAuth();
            Analytics.logScreen("LockActivity");
        }
    }

    /**
     * Lock mode 2 shows only the pattern view and mode 1 shows the PIN view with its dots; any
     * other value hides all three.
     */
    private void getThemeIds() {
        patternLockView.setVisibility(lockMode == 2 ? View.VISIBLE : View.GONE);
        pinLockView.setVisibility(lockMode == 1 ? View.VISIBLE : View.GONE);
        indicatorDots.setVisibility(lockMode == 1 ? View.VISIBLE : View.GONE);
    }

    public void initConnectivityReceiver() {
        // Binds and configures the pattern view and attaches the pattern listener; the method name
        // does not match this work.
        patternLockView = (PatternLockView) findViewById(R.id.patter_lock_view);
        patternLockView.setDotCount(3);
        patternLockView.setDotNormalSize((int) PatternLockDimens.getDimensionInPx(this,
            R.dimen.pattern_lock_dot_size));
        patternLockView.setDotSelectedSize((int) PatternLockDimens.getDimensionInPx(this,
            R.dimen.pattern_lock_dot_selected_size));
        patternLockView.setPathWidth((int) PatternLockDimens.getDimensionInPx(this,
            R.dimen.pattern_lock_path_width));
        patternLockView.setAspectRatioEnabled(true);
        patternLockView.setAspectRatio(2);
        patternLockView.setViewMode(0);
        patternLockView.setDotAnimationDuration(150);
        patternLockView.setPathEndAnimationDuration(100);
        patternLockView.setInStealthMode(false);
        patternLockView.setTactileFeedbackEnabled(true);
        patternLockView.setInputEnabled(true);
        patternLockView.addPatternLockListener(patternListener);
    }

    private void setupPinLock() {
        // The dots are attached to the PIN view so they follow its entered digits; a PIN length of
        // 4 is set here.
        pinLockView = (PinLockView) findViewById(R.id.pin_lock_view);
        indicatorDots = (IndicatorDots) findViewById(R.id.indicator_dots);
        pinLockView.attachIndicatorDots(indicatorDots);
        pinLockView.setPinLockListener(pinListener);
        pinLockView.setPinLength(4);
        pinLockView.setTextColor(ContextCompat.getColor(this, R.color.white));
        indicatorDots.setIndicatorType(2);
    }

    /**
     * Handles a finished entry for the current type. With "Lock", a case-insensitive match with
     * the stored password finishes with RESULT_OK; a mismatch, and any type other than "Lock" or
     * "Set", gets error feedback: after 500 ms the PIN dots shake and the PIN resets, or the
     * pattern view switches to mode 2. With "Set" the entry is saved with its mode.
     */
    public void verifyInput(String input, int mode) {
        switch (lockType) {
            case "Lock":
                if (input.equalsIgnoreCase(Application.prefs.getString(Keys.PASSWORD, "12345"))) {
                    // Puts the pattern back in view mode 0 while the screen waits out the delay in
                    // finishWithResult.
                    if (mode == 2)
                        patternLockView.setViewMode(0);
                    finishWithResult(RESULT_OK);
                    break;
                }
                // a wrong password falls through to the error feedback
            default:
                if (mode == 1) {
                    Application.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Animation shakeAnimation = AnimationUtils.loadAnimation(LockActivity.this, R.anim.shake);
                            indicatorDots.startAnimation(shakeAnimation);
                            // Attaching the listener after the animation has started still
                            // delivers onAnimationEnd, which clears the PIN for the next try.
                            shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    pinLockView.resetPin();
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                        }
                    }, 500);
                } else if (mode == 2) {
                    patternLockView.setViewMode(2);
                }
                break;
            case "Set":
                if (mode == 2) {
                    // When a pattern is set, an encoded string shorter than 4 characters is
                    // refused with view mode 2 and nothing is stored. A PIN is stored without a
                    // length check here.
                    if (input.length() < 4) {
                        patternLockView.setViewMode(2);
                        break;
                    }
                    patternLockView.setViewMode(0);
                }
                // Mode and password are stored together, so a later "Lock" check compares against
                // this entry.
                Application.prefs.putInt(Keys.LOCK_MODE, mode);
                Application.prefs.putString(Keys.PASSWORD, input);
                finishWithResult(RESULT_OK);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult(RESULT_CANCELED);
    }

    public void finishWithResult(int resultcode) {
        // The result is set before finishing. RESULT_OK finishes after 1000 ms, and only if the
        // inherited active flag is still set then; any other code finishes at once.
        setResult(resultcode, new Intent());
        if (resultcode == RESULT_OK)
            Application.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (active)
                        finish();
                }
            }, 1000);
        else
            finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Vtil.onActivityResumed(this, true);
    }

    @TargetApi(23)
    private void startFingerprintAuth() {
        FingerprintAuthenticator fingerprintAuthenticator = new FingerprintAuthenticator(LockActivity.this);
        fingerprintAuthenticator.setCallback(new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                // A fingerprint match takes the same delayed RESULT_OK path as a correct PIN or
                // pattern.
                finishWithResult(RESULT_OK);
                super.onAuthenticationSucceeded(result);
            }
        });
        fingerprintAuthenticator.startListening();
    }
}
