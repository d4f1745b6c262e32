/*
 * Shows the app settings screen and keeps its controls in step with the shared
 * Application.preferences store. onCreate binds the views, copies stored values into the switch
 * rows, then wires listeners, and about a second later fills two native ad cards in turn. Tapping
 * a switch row flips its switch, and that switch's change listener writes the new value. Rows
 * without a switch open the theme sheet, the security screen, or dialogs whose OK button stores a
 * chosen index or seek bar value.
 */
package com.pelledex.gallery.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import com.pelledex.gallery.Application;
import com.pelledex.gallery.R;
import com.pelledex.gallery.lib.util.ActivityUtils;
import com.pelledex.gallery.ui.dialog.ThemeSheetDialog;
import com.pelledex.gallery.ui.activity.setting.SecurityActivity;
import com.pelledex.gallery.util.AppConstants;
import com.pelledex.gallery.util.OptionLists;
import com.pelledex.gallery.view.BubbleSeekBar.BubbleSeekBar;
import com.pelledex.gallery.view.custome.SettingLayout;
import com.pelledex.gallery.view.themeable.ThemeableCardView;

public class SettingActivity extends Activity implements View.OnClickListener {
    SettingLayout themeLayout;
    SettingLayout passwordLayout;
    SettingLayout cameraFabLayout;
    SettingLayout notificationLayout;
    SettingLayout vibrateLayout;
    SettingLayout navigationBarLayout;
    SettingLayout highBrightnessLayout;
    SettingLayout accelerometerLayout;
    SettingLayout columnLayout;
    SettingLayout fastScrollLayout;
    SettingLayout actionScrollLayout;
    SettingLayout animationLayout;
    SettingLayout slideshowTimeoutLayout;
    /**
     * Card that receives the first native ad; its message queue also carries the deferred ad
     * request started in onCreate.
     */
    ThemeableCardView adCardView;

    ThemeableCardView secondAdCardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // The title is a fixed string rather than a string resource.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Setting");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The order matters: views must be found before loadSettings and setListeners use them,
        // and loadSettings runs before any change listener is attached, so restoring stored states
        // writes nothing back and does not call updateNavigationBarColor.
        getThemeIds();
        loadSettings();
        setListeners();
        // Waits 1000 ms on the shared handler, then posts again onto the ad card's own queue so
        // the request runs on the main thread once the card can process posted work.
        Application.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adCardView.post(new Runnable() {
                    @Override
                    public void run() {
                        initConnectivityReceiver();
                    }
                });
            }
        }, 1000);
    }

    /**
     * Requests a native ad for adCardView with the small native ad unit id; the anonymous callback
     * overrides a() to start the request for secondAdCardView, which passes no callback of its
     * own.
     */
    private void initConnectivityReceiver() {
        // The second ad is only requested once the first one has loaded
        adManager.loadNativeAd(this, adCardView, 80, 13, R.string.admob_native_small_ad_unit_id, new com.google.android.gms.ads.a_2() {
            @Override
            public void a() {
                super.a();
                adManager.loadNativeAd(SettingActivity.this, secondAdCardView, 80, 13, R.string.admob_native_small_ad_unit_id, null);
            }
        });
    }

    /**
     * Each lookup is cast to the expected view type, so a layout that uses another view class for
     * one of these ids fails here with a ClassCastException.
     */
    private void getThemeIds() {
        themeLayout = (SettingLayout) ActivityUtils.findView(R.id.sl_theme);
        passwordLayout = (SettingLayout) ActivityUtils.findView(R.id.sl_password);
        cameraFabLayout = (SettingLayout) ActivityUtils.findView(R.id.sl_camerafab);
        notificationLayout = (SettingLayout) ActivityUtils.findView(R.id.sl_notification);
        vibrateLayout = (SettingLayout) ActivityUtils.findView(R.id.sl_vibrate);
        navigationBarLayout = (SettingLayout) ActivityUtils.findView(R.id.sl_navigation_bar);
        highBrightnessLayout = (SettingLayout) ActivityUtils.findView(R.id.sl_high_brightness);
        accelerometerLayout = (SettingLayout) ActivityUtils.findView(R.id.sl_accelerometer);
        columnLayout = (SettingLayout) ActivityUtils.findView(R.id.sl_cloumm);
        fastScrollLayout = (SettingLayout) ActivityUtils.findView(R.id.sl_fastscroll);
        actionScrollLayout = (SettingLayout) ActivityUtils.findView(R.id.sl_action_scroll);
        animationLayout = (SettingLayout) ActivityUtils.findView(R.id.sl_animation);
        slideshowTimeoutLayout = (SettingLayout) ActivityUtils.findView(R.id.sl_slideshow_timeout);
        adCardView = (ThemeableCardView) ActivityUtils.findView(R.id.card_adview);
        secondAdCardView = (ThemeableCardView) ActivityUtils.findView(R.id.card_adview1);
    }

    /**
     * Defaults apply when a key was never written: camera button, notification, vibrate and
     * accelerometer start on; navigation bar, high brightness, fast scroll and action scroll start
     * off. Theme, password, column, animation and slideshow rows keep no switch state and read the
     * store only when their dialogs open.
     */
    private void loadSettings() {
        cameraFabLayout.setChecked(Application.preferences.getBoolean(AppConstants.Keys.CAMERA_FAB, true));
        notificationLayout.setChecked(Application.preferences.getBoolean(AppConstants.Keys.NOTIFICATION, true));
        vibrateLayout.setChecked(Application.preferences.getBoolean(AppConstants.Keys.VIBRATE, true));
        navigationBarLayout.setChecked(Application.preferences.getBoolean(AppConstants.Keys.NAVIGATION_BAR, false));
        highBrightnessLayout.setChecked(Application.preferences.getBoolean(AppConstants.Keys.HIGH_BRIGHTNESS, false));
        accelerometerLayout.setChecked(Application.preferences.getBoolean(AppConstants.Keys.ACCELEROMETER, true));
        fastScrollLayout.setChecked(Application.preferences.getBoolean(AppConstants.Keys.FAST_SCROLL, false));
        actionScrollLayout.setChecked(Application.preferences.getBoolean(AppConstants.Keys.ACTION_SCROLL, false));
    }

    /**
     * Every row sends taps to onClick; the eight switch rows additionally get a change listener
     * that stores the new state under its own key, so the preference is written from these
     * listeners rather than from onClick.
     */
    private void setListeners() {
        themeLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
        cameraFabLayout.setOnClickListener(this);
        notificationLayout.setOnClickListener(this);
        vibrateLayout.setOnClickListener(this);
        navigationBarLayout.setOnClickListener(this);
        highBrightnessLayout.setOnClickListener(this);

        accelerometerLayout.setOnClickListener(this);
        columnLayout.setOnClickListener(this);
        fastScrollLayout.setOnClickListener(this);
        actionScrollLayout.setOnClickListener(this);
        animationLayout.setOnClickListener(this);
        slideshowTimeoutLayout.setOnClickListener(this);

        cameraFabLayout.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Application.preferences.putBoolean(AppConstants.Keys.CAMERA_FAB, b);

            }
        });
        notificationLayout.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Application.preferences.putBoolean(AppConstants.Keys.NOTIFICATION, b);

            }
        });
        vibrateLayout.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Application.preferences.putBoolean(AppConstants.Keys.VIBRATE, b);

            }
        });
        navigationBarLayout.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Application.preferences.putBoolean(AppConstants.Keys.NAVIGATION_BAR, b);
                // Only this switch has a visible effect on this screen right away; the others are
                // only stored.
                updateNavigationBarColor();
            }
        });
        highBrightnessLayout.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Application.preferences.putBoolean(AppConstants.Keys.HIGH_BRIGHTNESS, b);
            }
        });
        accelerometerLayout.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Application.preferences.putBoolean(AppConstants.Keys.ACCELEROMETER, b);
            }
        });
        fastScrollLayout.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Application.preferences.putBoolean(AppConstants.Keys.FAST_SCROLL, b);
            }
        });
        actionScrollLayout.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Application.preferences.putBoolean(AppConstants.Keys.ACTION_SCROLL, b);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like Back, and the call still falls through to super and
        // returns its result.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sl_theme:
                new ThemeSheetDialog(SettingActivity.this, R.style.MaterialDialogSheet, new ThemeSheetDialog.ThemeSelectListener() {
                    @Override
                    public void onThemeSelected(int index) {
                        // The picked index is saved before changeTheme runs, so the choice is
                        // already stored when the theme is applied.
                        Application.preferences.putInt(AppConstants.Keys.THEME, index);
                        changeTheme(index);
                    }
                }).show();
                break;
            case R.id.sl_password:
                ActivityUtils.openActivity(SecurityActivity.class);
                // The same enter animation is given for both the incoming and outgoing side of the
                // transition.
                overridePendingTransition(R.anim.activityenter, R.anim.activityenter);
                break;
            case R.id.sl_camerafab:
                // Switch rows only flip switchButton here; storing the value is left to the change
                // listeners from setListeners.
                cameraFabLayout.switchButton.toggle();
                break;
            case R.id.sl_notification:
                notificationLayout.switchButton.toggle();
                break;
            case R.id.sl_vibrate:
                vibrateLayout.switchButton.toggle();
                break;
            case R.id.sl_navigation_bar:
                navigationBarLayout.switchButton.toggle();
                break;
            case R.id.sl_high_brightness:
                highBrightnessLayout.switchButton.toggle();
                break;
            case R.id.sl_accelerometer:
                accelerometerLayout.switchButton.toggle();
                break;
            case R.id.sl_cloumm:
                // Inflated with a null parent because the dialog supplies the container; the view
                // exists before the builder is shown, which is why its seek bars can still be
                // looked up after show().
                View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_columm, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                builder.setView(dialogLayout);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The seek bars are read through the fields assigned a few lines below;
                        // this listener only runs when the user taps OK, by then they are set.
                        // Cancel stores nothing.
                        Application.preferences.putInt(AppConstants.Keys.MEDIA_COLUMNS, mediaSeekBar.getProgress());
                        Application.preferences.putInt(AppConstants.Keys.ALBUM_COLUMNS, albumSeekBar.getProgress());
                    }
                }).setNegativeButton("CANCEL", null);
                builder.show();
                mediaSeekBar = (BubbleSeekBar) dialogLayout.findViewById(R.id.bsb_media);
                albumSeekBar = (BubbleSeekBar) dialogLayout.findViewById(R.id.bsb_album);
                // Both grids default to 3 columns, and OK stores each bar's getProgress value
                // unchanged, e.g. moving the media bar to 4 saves 4 under MEDIA_COLUMNS.
                mediaSeekBar.setProgress(Application.preferences.getInt(AppConstants.Keys.MEDIA_COLUMNS,3));
                albumSeekBar.setProgress(Application.preferences.getInt(AppConstants.Keys.ALBUM_COLUMNS,3));
                break;
            case R.id.sl_fastscroll:
                fastScrollLayout.switchButton.toggle();
                break;
            case R.id.sl_action_scroll:
                actionScrollLayout.switchButton.toggle();
                break;
            case R.id.sl_animation:
                // Lists OptionLists.animations with the stored index checked, 5 when nothing is
                // stored; the item listener is null, so tapping an item only moves the check and
                // nothing is saved until OK.
                new AlertDialog.Builder(this)
                        .setTitle("Select Animation")
                        .setSingleChoiceItems(OptionLists.animations, Application.preferences.getInt(AppConstants.Keys.ANIMATION, 5), null)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The saved value is the checked position, an index into
                                // OptionLists.animations, not the item's text.
                                int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                Application.preferences.putInt(AppConstants.Keys.ANIMATION, selectedPosition);
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();

                break;
            case R.id.sl_slideshow_timeout:
                // Same pattern as the animation picker, over OptionLists.slideshowTimeouts with
                // index 0 checked when nothing is stored; OK saves the checked index under
                // SLIDESHOW_TIMEOUT.
                new AlertDialog.Builder(this)
                        .setTitle("Select Slideshow Timeout")
                        .setSingleChoiceItems(OptionLists.slideshowTimeouts, Application.preferences.getInt(AppConstants.Keys.SLIDESHOW_TIMEOUT, 0), null)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                Application.preferences.putInt(AppConstants.Keys.SLIDESHOW_TIMEOUT, selectedPosition);
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
                break;
        }
    }

    /**
     * Seek bars of the most recently opened column dialog; the OK listener reads them through
     * these fields, so each newly opened dialog replaces them.
     */
    BubbleSeekBar mediaSeekBar,albumSeekBar;
    /**
     * Network changes are ignored on this screen.
     */
    @Override
    public void onNetworkStateChanged(Boolean isInternetUp) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
