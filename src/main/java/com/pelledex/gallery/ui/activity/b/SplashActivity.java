/*
 * Runs app startup. onCreate applies the stored language, shows the splash layout, then either
 * plays the intro animation or calls continueStartup directly. continueStartup loads app data and,
 * on API 23 and above, asks for storage permission. Once storage is granted, or on older versions,
 * routeToLockOrMain opens MainActivity, or first PasswordActivity under request code 7, whose
 * result decides between MainActivity and finishing. A denied request leads to retry dialogs or to
 * the system app settings, and awaitingPermissionReturn makes onResume repeat the permission step
 * on return.
 */
package com.pelledex.gallery.ui.activity.b;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelledex.gallery.app.App;
import com.pelledex.gallery.R;
import com.pelledex.gallery.ui.activity.MainActivity;
import com.pelledex.gallery.ui.activity.b.setting.PasswordActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.PrefManager;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

public class SplashActivity extends AppCompatActivity {

    private App app;
    /**
     * Set after the app details settings screen is opened from the denial dialog. onResume clears
     * it and repeats the permission step when the user comes back.
     */
    private boolean awaitingPermissionReturn;
    private boolean startupPending = true;
    /**
     * True between onCreate and onDestroy. continueStartup returns early while it is false, so an
     * animation that ends after destruction does not load data or start activities.
     */
    private boolean created = false;
    /**
     * Counts finished child animations. continueStartup runs each time the count exceeds 2, first
     * on the third end.
     */
    int animationsDone = 0;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        created = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These flags let the content draw behind the status and navigation bars; they are applied
        // only from API 16.
        if (Build.VERSION.SDK_INT >= 16) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
        super.onCreate(savedInstanceState);
        created = true;

        // If the application context is not App, the language, layout and animation are skipped
        // and startup goes straight to continueStartup.
        try {
            app = (App) getApplicationContext();
        } catch (Exception e) {
            e.printStackTrace();
            continueStartup();
            return;
        }
        // The language is applied before setContentView, so the splash layout inflates with the
        // chosen locale's resources.
        applyLanguage();
        setContentView(R.layout.activity_welcome);
        // SPLASH_ANIMATION defaults to true, so the animation plays unless the preference holds
        // false.
        if (app.prefs.getBoolean(PrefManager.Keys.SPLASH_ANIMATION, true)) {
            playIntroAnimation();
        } else {
            continueStartup();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acts only after a return from the app settings screen. On API 23 and above the
        // permission check runs again; older versions route at once.
        if (awaitingPermissionReturn) {
            awaitingPermissionReturn = false;
            if (Build.VERSION.SDK_INT >= 23) {
                requestStoragePermission();
            } else {
                routeToLockOrMain();
            }
        }
    }

    /**
     * Reached from onCreate or from the animation listener. It loads app data, then routes either
     * through the permission request, whose grant leads to routeToLockOrMain, or, below API 23,
     * straight to routeToLockOrMain.
     */
    private void continueStartup() {
        startupPending = false;
        if (!created) {
            return;
        }
        app.loadData();
        if (Build.VERSION.SDK_INT >= 23) {
            requestStoragePermission();
        } else {
            routeToLockOrMain();
        }
    }

    /**
     * Uses the code from getLanguageCode when it is non-empty, otherwise app.locale; for example,
     * a stored LANGUAGE of 2 gives "es". The locale becomes the JVM default and is written into
     * this activity's resource configuration. Any exception is logged and the current locale
     * stays.
     */
    private void applyLanguage() {
        try {
            Locale desiredLocale = app.locale;
            if (getLanguageCode() != null && getLanguageCode().length() > 0) {
                desiredLocale = new Locale(getLanguageCode());
            }
            Locale.setDefault(desiredLocale);
            Configuration config = new Configuration();
            config.locale = desiredLocale;
            getResources().updateConfiguration(config, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The app icon moves up 30dp and shrinks to 60% over 450ms. Each child of container starts
     * 300ms plus 50ms per index later, so child 2 starts at 400ms. Non-button children slide down
     * 35dp and fade in over 700ms; buttons scale to full size over 500ms.
     */
    private void playIntroAnimation() {
        ImageView rootOverflowOverlay = findViewById(R.id.v_splash_app_icon);
        ViewGroup container = findViewById(R.id.container);
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -30, getResources().getDisplayMetrics());
        ViewCompat.animate(rootOverflowOverlay).translationY(dp).scaleX(0.6f).scaleY(0.6f).setStartDelay(0).setDuration(450).setInterpolator(new DecelerateInterpolator(1.2f)).start();
        for (int i = 0; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
            ViewPropertyAnimatorCompat viewAnimator;
            if (!(v instanceof Button)) {
                viewAnimator = ViewCompat.animate(v).translationY(dp).alpha(1.0f).setStartDelay(300 + i * 50).setDuration(700);
            } else {
                viewAnimator = ViewCompat.animate(v).scaleY(1.0f).scaleX(1.0f).setStartDelay(300 + i * 50).setDuration(500);
            }

            viewAnimator.setInterpolator(new DecelerateInterpolator()).start();

            // Only the container children carry this listener, not the icon. The container
            // therefore needs at least three children for animationsDone to pass 2 and startup to
            // continue.
            viewAnimator.setListener(new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View view) {

                }

                @Override
                public void onAnimationEnd(View view) {
                    animationsDone++;
                    if (animationsDone > 2) {
                        continueStartup();
                    }
                }

                @Override
                public void onAnimationCancel(View view) {

                }
            });

        }
    }


    /**
     * LOCK_ENABLED defaults to true and LOCK_TYPE to 0, so a fresh install goes straight to
     * MainActivity. Types 1 and 2 open PasswordActivity first, and any other type starts nothing.
     */
    public void routeToLockOrMain() {
        boolean isEnableLock = app.prefs.getBoolean(PrefManager.Keys.LOCK_ENABLED, true);
        if (isEnableLock) {
            int lockType = app.prefs.getInt(PrefManager.Keys.LOCK_TYPE, 0);
            switch (lockType) {
                case 0:
                    openMain();
                    break;
                case 1:
                case 2:
                    openLock(lockType);
                    break;
            }
        } else {
            openMain();
        }
    }

    /**
     * Maps the stored LANGUAGE position to a language code. Position 0 and any value outside 1 to
     * 10 give an empty string, which applyLanguage treats as the phone default. Prefs are loaded
     * through PrefManager.getInstance when app.prefs is null, and any exception also returns the
     * empty string.
     */
    public String getLanguageCode() {
        String lang = "";
        try {
            if (app.prefs == null)
                app.prefs = PrefManager.getInstance(getApplicationContext());
            switch (app.prefs.getInt(PrefManager.Keys.LANGUAGE, 0)) {
                case 1:
                    lang = "zh";
                    break;
                case 2:
                    lang = "es";
                    break;
                case 3:
                    lang = "en";
                    break;
                case 4:
                    lang = "hi";
                    break;
                case 5:
                    lang = "pt";
                    break;
                case 6:
                    lang = "ru";
                    break;
                case 7:
                    lang = "ja";
                    break;
                case 8:
                    lang = "in";
                    break;
                case 9:
                    lang = "fr";
                    break;
                case 10:
                    lang = "tr";
                    break;
            }
        } catch (Exception e) {
            lang = "";
            e.printStackTrace();
        }
        return lang;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 7 is the request that openLock sends. RESULT_OK opens MainActivity; any other
        // result, such as backing out of the password screen, finishes the splash.
        if (requestCode == 7) {
            if (resultCode == RESULT_OK) {
                openMain();
            } else {
                finish();
            }
        }
    }

    /**
     * finish removes the splash from the back stack, so pressing back in MainActivity does not
     * return here.
     */
    public void openMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    public void openLock(int lock) {
        // Mode 2 only verifies the app password (atype 1) of the given kind and returns RESULT_OK.
        Intent intent = new Intent(this, PasswordActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("atype", 1);
        intent.putExtra("ptype", lock);
        startActivityForResult(intent, 7);
    }

    /**
     * Requests only WRITE_EXTERNAL_STORAGE, and only when it is missing, using request code 1.
     * When nothing is missing it routes on at once and returns true. Otherwise it returns false
     * and the flow resumes in onRequestPermissionsResult.
     */
    private boolean requestStoragePermission() {
        List<String> permissionsNeeded = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (Build.VERSION.SDK_INT >= 16) {
            // The result of this check is not used.
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!permissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                    1);
        } else {
            routeToLockOrMain();
            return true;
        }
        return false;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // The map starts with every tracked permission marked granted, and the actual
                // results then overwrite their entries. A permission that was not part of the
                // request therefore counts as granted: a request for write alone leaves read at
                // its granted default.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.GET_ACCOUNTS, PackageManager.PERMISSION_GRANTED);

                if (Build.VERSION.SDK_INT >= 16) {
                    perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                }
                // Fill with results
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);

                    if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        routeToLockOrMain();
                    } else {
                        // When a rationale should be shown for either permission, the user gets a retry.
                        // Otherwise the only way forward is the system app details page.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            showStorageRationale();
                        } else {
                            // Reached when neither permission wants a rationale. The positive
                            // button opens this app's system details page with no history and no
                            // recents entry; Deny finishes.
                            showPermissionDialog("Allow Gallery to access photos, media, and files on your device?",
                                    "Allow", (dialog, which) -> {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.setData(Uri.parse("package:" + getPackageName()));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                        try {
                                            startActivity(intent);
                                            // The flag is set only after the settings screen has
                                            // started. If startActivity throws, the exception is
                                            // logged, the flag stays unset, and nothing else
                                            // happens.
                                            awaitingPermissionReturn = true;
                                            Toast.makeText(SplashActivity.this, "Enable Storage permission in " +
                                                    "\nPermission option.", Toast.LENGTH_LONG)
                                                    .show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        finish();
                                        break;
                                }
                            });

                        }

                    }
                } else {
                    // An interrupted request (empty results) offers a retry rather than asking
                    // again at once, so a request that is cancelled each time cannot loop.
                    showStorageRationale();
                }
            }
        }
    }

    /** Asks for storage again with a Re-Try, or closes the app on Deny. */
    private void showStorageRationale() {
        showRationaleDialog("Gallery required Storage Permission for access photos," +
                "media, and files on your device.", (dialog, which) -> {
            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:
                    finish();
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    // Re-Try calls requestStoragePermission again, which either routes on if the
                    // permission was granted in the meantime or shows the system prompt again.
                    requestStoragePermission();
                    break;
            }
        });
    }

    private void showRationaleDialog(String contentText, DialogInterface.OnClickListener onClickListener) {
        showPermissionDialog(contentText, "Re-Try", onClickListener);
    }

    /**
     * One listener serves both buttons and tells them apart by the which value, BUTTON_POSITIVE or
     * BUTTON_NEGATIVE.
     */
    private void showPermissionDialog(String contentText, String PositiveText, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(SplashActivity.this, R.style.AlertDialogTheme)
                .setMessage(contentText)
                .setPositiveButton(PositiveText, onClickListener)
                .setNegativeButton("Deny", onClickListener).create().show();
    }
}
