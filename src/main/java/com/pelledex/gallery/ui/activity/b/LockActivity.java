/*
 * Shows a lock screen that either checks a stored PIN or pattern (LOCK) or records a new one by
 * asking for it twice (SETLOCK), then returns RESULT_OK or RESULT_CANCELED to the caller. onCreate
 * reads the lock type and input mode from the launching intent and sets up the background, both
 * input views and, where allowed, fingerprint auth. The pattern and PIN listeners both pass
 * completed input to handleInput, tagged 2 for a pattern and 1 for a PIN. handleInput keeps the
 * two-step SETLOCK state in awaitingFirstInput and pendingPin, and every outcome that closes the
 * screen goes through finishWithResult.
 */
package com.pelledex.gallery.ui.activity.b;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelledex.gallery.App;
import com.pelledex.gallery.R;
import com.pelledex.gallery.view.lock.pattern.PatternLockView;

import java.util.List;

import unnamed.AppSettings.Keys;
import unnamed.Analytics;
import unnamed.BaseActivity;
import unnamed.ContextColors;
import unnamed.Dialog;
import unnamed.Dimens;
import unnamed.Event;
import unnamed.FingerprintHelper;
import unnamed.ImageLoader;
import unnamed.ImageViewTarget;
import unnamed.LockBinding;
import unnamed.LockType;
import unnamed.PatternListener;
import unnamed.PatternUtils;
import unnamed.PinListener;
import unnamed.RoundedDrawable;
import unnamed.RoundedDrawables;
import unnamed.ScreenSecurity;
import unnamed.ViewBinder;

public class LockActivity extends BaseActivity {
    LockBinding binding;

    LockType lockType = LockType.LOCK;

    /**
     * Input mode: 1 shows the PIN pad and indicator, 2 shows the pattern grid; it defaults to PIN
     * when the intent carries no LOCK_MODE.
     */
    int mode = 1;
    /**
     * SETLOCK state: true until a first entry has been stored in pendingPin. No shown code sets it
     * back to true, so after a mismatch the next entry is again compared with the same first
     * entry.
     */
    boolean awaitingFirstInput = true;
    String pendingPin = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (LockBinding) ViewBinder.setContentView(this, R.layout.lock);
        // A missing "Type" extra gives null, which the check below treats as unusable and closes
        // the screen at once.
        lockType = (LockType) getIntent().getSerializableExtra("Type");
        mode = getIntent().getIntExtra(Keys.LOCK_MODE, 1);
        if (lockType == null) {
            finish();
        } else {
            try {
                // The bg13 choice marks a user-picked picture whose path is stored separately; any
                // other value is used directly as a drawable resource.
                if (app.prefs.get(Keys.LOCK_BACKGROUND, R.drawable.bg1) == R.drawable.bg13) {
                    loadBackgroundImage();
                } else {
                    binding.backgroundImage.setImageResource(app.prefs.get(Keys.LOCK_BACKGROUND, R.drawable.bg1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                binding.backgroundImage.setImageResource(app.prefs.get(Keys.LOCK_BACKGROUND, R.drawable.bg1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            setupPatternView();
            setupPinView();
            updateViewVisibility();
            // Fingerprint auth needs the API 23 FingerprintManager. It only runs when unlocking,
            // never while a new lock is being set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (app.prefs.get(Keys.FINGERPRINT_ENABLED, false) && lockType == LockType.LOCK) {
                    startFingerprintAuth();
                }
            }
            // The title follows the field mode, not the lock type, so SETLOCK shows the same first
            // prompt as LOCK.
            binding.titleText.setText(mode == 1 ? getString(R.string.msg_enter_pin) : getString(R.string.msg_enter_pattern));
        }
    }

    private void updateViewVisibility() {
        binding.patternView.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        binding.pinView.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        binding.pinIndicator.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads the stored picture path as a bitmap scaled to 250 by 250 and shows it as a circular
     * drawable. Until it loads, the stored background resource is shown as a placeholder.
     */
    private void loadBackgroundImage() {
        String path = app.prefs.get(Keys.LOCK_BACKGROUND_PATH, "");
        ImageLoader
                .with(this)
                .asBitmap()
                .load(path)
                .override(250, 250)
                .placeholder(app.prefs.get(Keys.LOCK_BACKGROUND, R.drawable.bg1))
                .build()
                .into(new ImageViewTarget((AppCompatImageView) findViewById(R.id.background_image)) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedDrawable drawable = RoundedDrawables.create(LockActivity.this.getResources(), resource);
                        drawable.setCircular(true);
                        ((AppCompatImageView) LockActivity.this.findViewById(R.id.background_image)).setImageDrawable(drawable);
                    }
                });
    }

    public void setupPatternView() {
        binding.patternView.setDotCount(3);
        binding.patternView.setDotNormalSize((int) Dimens.getDimension(this, R.dimen.lock_pattern_dot_size));
        binding.patternView.setDotSelectedSize((int) Dimens.getDimension(this, R.dimen.lock_pattern_dot_size_selected));
        binding.patternView.setPathWidth((int) Dimens.getDimension(this, R.dimen.lock_pattern_path_width));
        binding.patternView.setAspectRatioEnabled(true);
        binding.patternView.setAspectRatio(2);
        binding.patternView.setViewMode(0);
        binding.patternView.setDotAnimationDuration(150);
        binding.patternView.setPathEndAnimationDuration(100);
        binding.patternView.setInStealthMode(false);
        binding.patternView.setTactileFeedbackEnabled(true);
        binding.patternView.setInputEnabled(true);
        binding.patternView.addPatternListener(patternListener);
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so this listener
     * already exists when setupPatternView registers it.
     */
    private PatternListener patternListener = new PatternListener() {

        @Override
        public void onPatternStart() {

        }

        @Override
        public void onPatternProgress(List<PatternLockView.Cell> list) {

        }

        @Override
        public void onPatternComplete(List<PatternLockView.Cell> pattern) {
            // The pattern is turned into a string key so it can be stored and compared the same
            // way as a PIN.
            String key = PatternUtils.patternToString(binding.patternView, pattern);
            handleInput(key, 2);
        }

        @Override
        public void onPatternCleared() {

        }

    };

    private PinListener pinListener = new PinListener() {
        @Override
        public void onPinComplete(String pin) {
            handleInput(pin, 1);
        }

        @Override
        public void onPinReset() {
            binding.titleText.animate().alpha(1);
        }

        @Override
        public void onPinChanged(int number, String pin) {
            // The title fades out once at least one digit is entered and comes back when the count
            // drops to zero.
            binding.titleText.animate().alpha(number > 0 ? 0 : 1);
        }
    };

    private void setupPinView() {
        binding.pinView.attachIndicatorDots(binding.pinIndicator);
        binding.pinView.setPinLockListener(pinListener);
        // A PIN completes after four digits, which is when onPinComplete reaches handleInput.
        binding.pinView.setPinLength(4);
        binding.pinView.setTextColor(ContextColors.getColor(this, R.color.green_primary_a700));
        binding.pinIndicator.setIndicatorType(2);
    }

    /**
     * The parameter mode shadows the field and comes from the listener that fired (1 for PIN, 2
     * for pattern), so it describes the input itself rather than the mode the screen opened in.
     */
    public void handleInput(String key, int mode) {
        switch (lockType) {
            case SETLOCK:
                if (mode == 2) {
                    // A pattern key under four characters is rejected by showing view mode 2. The
                    // early return leaves awaitingFirstInput unchanged, so the user stays on the
                    // same step.
                    if (key.length() < 4) {
                        binding.patternView.setViewMode(2);
                        return;
                    }
                    binding.patternView.setViewMode(0);
                }
                if (awaitingFirstInput) {
                    pendingPin = key;
                    // Both views are cleared, whichever was used, so the second entry starts
                    // empty.
                    binding.pinView.clearPin();
                    binding.patternView.clearPattern();
                    awaitingFirstInput = false;
                    binding.titleText.animate().alpha(1);
                    binding.titleText.setText(mode == 2 ? getString(R.string.msg_reenter_pattern) : getString(R.string.msg_reenter_pin));
                } else {
                    if (key.equalsIgnoreCase(pendingPin)) {
                        // The mode and key are saved together, so a later LOCK check compares
                        // against whichever input type was set last. PINs and patterns share the
                        // LOCK_PIN key.
                        app.prefs.put(Keys.LOCK_MODE, mode);
                        app.prefs.put(Keys.LOCK_PIN, key);
                        finishWithResult(Activity.RESULT_OK);
                    } else {
                        binding.pinView.clearPin();
                        binding.patternView.clearPattern();
                        // On a mismatch pendingPin is kept. Retry only restores the title, and the
                        // next entry is compared with the first one again.
                        newDialog()
                                .setTitle(R.string.title_warning)
                                .setMessage(mode == 2 ? getString(R.string.msg_pattern_mismatch_retry) : getString(R.string.msg_pin_mismatch_retry))
                                .setNegativeButton(R.string.action_proceed, null)
                                .setPositiveButton(R.string.retry, new Dialog.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        binding.titleText.animate().alpha(1);
                                    }
                                })
                                .show();
                    }
                }
                break;
            case LOCK:
                // Compares the entry with the stored key, using "12345" when nothing has been
                // saved yet.
                if (key.equalsIgnoreCase(app.prefs.get(Keys.LOCK_PIN, "12345"))) {
                    if (mode == 2) {
                        binding.patternView.setViewMode(0);
                    }
                    Analytics.log(new Event("LockActivity")
                            .param("Type", mode == 2 ? "Pattern" : "Pin"));
                    finishWithResult(Activity.RESULT_OK);
                    break;
                }
                // A wrong entry falls through to the failure feedback
            default:
                // Wrong entries, and any lock type other than SETLOCK or LOCK, end up here. A PIN
                // shakes the indicator after 500 ms and clears the digits only when the shake
                // ends, so the user can see what was typed. A pattern is left on screen in view
                // mode 2.
                if (mode == 1) {
                    App.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Animation animation = AnimationUtils.loadAnimation(LockActivity.this,
                                    R.anim.wrong_pin_shake);
                            binding.pinIndicator.startAnimation(animation);
                            animation.setAnimationListener(new Animation.AnimationListener() {

                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    binding.pinView.clearPin();
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        }
                    }, 500);
                } else if (mode == 2) {
                    binding.patternView.setViewMode(2);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always cancels. In SETLOCK this means nothing is saved.
        finishWithResult(Activity.RESULT_CANCELED);
    }

    /**
     * Every result comes with an empty Intent. Success closes after 200 ms so the last input
     * feedback stays visible, and only if isActive is still true when the delay ends. Other
     * results close at once.
     */
    public void finishWithResult(int result) {
        setResult(result, new Intent());
        if (result == RESULT_OK) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isActive) {
                        finish();
                    }
                }
            }, 200);
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on first creation, so it is applied again whenever the
        // screen returns to the foreground.
        ScreenSecurity.setSecure(this, true);
    }

    @TargetApi(value = Build.VERSION_CODES.M)
    private void startFingerprintAuth() {
        FingerprintHelper helper = new FingerprintHelper(LockActivity.this);
        // Only success is handled here. Other callbacks keep the default behaviour, and the PIN or
        // pattern input stays available.
        helper.authenticate(new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(final FingerprintManager.AuthenticationResult result) {
                Analytics.log(new Event("LockActivity").param("Type", "FingerPrint"));
                finishWithResult(Activity.RESULT_OK);
                super.onAuthenticationSucceeded(result);
            }
        });
        helper.startListening();
    }
}
