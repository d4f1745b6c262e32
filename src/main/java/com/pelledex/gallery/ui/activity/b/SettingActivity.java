/*
 * Runs the settings screen. onCreate binds the layout, titles the toolbar, fills the switches from
 * app.prefs and registers this activity as their check and click listener, then schedules an ad
 * load one second later. Switch changes arrive in onCheckedChanged and are written straight to
 * app.prefs, a few of them also triggering a refresh. Row clicks arrive in onClick, which opens
 * single-choice lists or a thumbnail preview whose OK handler stores the chosen position or slider
 * values in the same preferences. onDestroy removes the pending ad callback and cancels the dialog
 * held in the dialog field, if it is still showing.
 */
package com.pelledex.gallery.ui.activity.b;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.facebook.ads.j;
import com.pelledex.gallery.App;
import com.pelledex.gallery.R;
import com.pelledex.gallery.view.BSBar.BSBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivitySettingsBinding;
import unnamed.AdIds;
import unnamed.AdListenerAdapter;
import unnamed.BaseActivity;
import unnamed.NativeAdViewBinding;
import unnamed.PrefManager;
import unnamed.SettingChoices;
import unnamed.ThemeDialog;
import unnamed.cu;
import unnamed.kt;
import unnamed.DataBindingUtil;

/**
 * 앱 설정
 * Thumbnail settings, Security settings, 날짜형식, sort order
 */

public class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    /**
     * Sliders from the thumbnail preview dialog. They are assigned only when that dialog is opened
     * in onClick, and its OK handler reads them to store scale and spacing.
     */
    BSBar scaleBar;
    BSBar spacingBar;
    /**
     * Generated binding for activity_settings, set first in onCreate. Every other method reaches
     * its views through it, so it must be set before they run.
     */
    ActivitySettingsBinding binding;
    /**
     * Held so onDestroy can cancel it if it is still showing. Only the lock-delay and language
     * dialogs are stored here; the sort order, date format, theme and preview dialogs are not.
     */
    private kt dialog;

    /**
     * Created in loadNativeAd. Its listener checks that this field is non-null before it fills any
     * ad views.
     */
    private j nativeAd;

    /**
     * Kept so onDestroy can remove the delayed ad callback from App.handler; otherwise the
     * callback could run after the activity is gone and reach its binding.
     */
    private Runnable adRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings);

        // == base Activity ==/
        binding.toolbarLayout.toolbar.setTitle(getString(R.string.settings));
        a(binding.toolbarLayout.toolbar);


        setupActionBar();

        // == 스위치 초기화 == /
        restoreSwitches();

        // == 리스너 등록 == /
        bindListeners();
        
        // The first runnable waits one second on the shared App.handler. It then reposts the work
        // onto adContainer's own queue, so it runs once that view is attached. The outer runnable
        // is stored in adRunnable for onDestroy.
        App.handler.postDelayed(adRunnable = new Runnable() {
            @Override
            public void run() {
                binding.adContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        showAdIfAllowed();
                    }
                });
            }
        }, 1000);

    }

    /**
     * Loads an ad only when app.isAdFree() returns false. Otherwise nothing is loaded and
     * adContainer keeps the visibility it has in the layout.
     */
    private void showAdIfAllowed() {
        boolean purchasedModifyAd = app.isAdFree();

        if (!purchasedModifyAd)
            loadNativeAd();
    }

    /**
     * Builds the ad object for the AdIds.SETTINGS_NATIVE placement and attaches a listener before
     * the last call on it. All view work happens later, inside the listener's callback, not in
     * this method.
     */
    private void loadNativeAd() {
        nativeAd = new j(activity, AdIds.SETTINGS_NATIVE);
        nativeAd.a(new AdListenerAdapter() {
            @Override
            public void a(com.facebook.ads.a ad) {
                super.a(ad);
                // The views are filled only when nativeAd is still set and its e() check returns
                // true; otherwise the callback leaves the screen unchanged.
                if (nativeAd != null && nativeAd.e()) {
                    cu.a(binding.contentRoot);
                    // adContainer is made visible before inflation. An exception anywhere while
                    // building or filling the ad layout sets it back to GONE, so a half-built ad
                    // does not stay on screen.
                    try {
                        binding.adContainer.setVisibility(View.VISIBLE);
                        NativeAdViewBinding adBinding = NativeAdViewBinding.inflate(activity.getLayoutInflater());
                        binding.adContainer.addView(adBinding.d());
                        adBinding.titleText.setText(nativeAd.h());
                        adBinding.bodyText.setText(nativeAd.k());
                        adBinding.actionText.setText(nativeAd.j());
                        j.a(nativeAd.f(), adBinding.iconImage);
                        com.facebook.ads.b adChoices = new com.facebook.ads.b(activity, nativeAd, true);
                        adBinding.adChoicesContainer.addView(adChoices);
                        // Only the icon, title, action text and media view are registered as
                        // clickable. The body text and the ad-choices view are not in the list.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(adBinding.iconImage);
                        clickableViews.add(adBinding.titleText);
                        clickableViews.add(adBinding.actionText);
                        clickableViews.add(adBinding.mediaView);
                        // Register the clickable views of the ad.
                        nativeAd.a(adBinding.d(), clickableViews);
                    } catch (Exception e) {
                        e.printStackTrace();
                        binding.adContainer.setVisibility(View.GONE);
                    }
                }
            }
        });
        nativeAd.d();
    }


    /**
     * Sets each switch from its boolean preference, using the default when the key was never
     * written. For example, on a fresh install LOCAL_BACKUP starts checked and SHOW_NAME starts
     * unchecked. onCreate calls this before bindListeners, so these setChecked calls cannot reach
     * onCheckedChanged and write the values back.
     */
    private void restoreSwitches() {
        binding.localBackup.setChecked(app.prefs.getBoolean(PrefManager.Keys.LOCAL_BACKUP, true));
        //hidden media visible
        binding.showHiddenMedia.setChecked(app.prefs.getBoolean(PrefManager.Keys.SHOW_HIDDEN_MEDIA, true));
        // Screen on
        binding.screenOn.setChecked(app.prefs.getBoolean(PrefManager.Keys.KEEP_SCREEN_ON, true));
        //대표 이름 표시
        binding.showName.setChecked(app.prefs.getBoolean(PrefManager.Keys.SHOW_NAME, false));
        binding.leak.setChecked(app.prefs.getBoolean(PrefManager.Keys.LEAK, false));
        //스와이프
        binding.enableSwipe.setChecked(app.prefs.getBoolean(PrefManager.Keys.ENABLE_SWIPE, true));
        binding.presentation.setChecked(app.prefs.getBoolean(PrefManager.Keys.PRESENTATION, true));
        //동영상 재생
        binding.playVideo.setChecked(app.prefs.getBoolean(PrefManager.Keys.PLAY_VIDEO, false));
        //미디어 변경 사항을 지원 해보자
        binding.deviceMediaChange.setChecked(app.prefs.getBoolean(PrefManager.Keys.DEVICE_MEDIA_CHANGE, false));
        binding.splashAnimation.setChecked(app.prefs.getBoolean(PrefManager.Keys.SPLASH_ANIMATION, true));
        // 지도
        binding.useMap.setChecked(app.prefs.getBoolean(PrefManager.Keys.USE_MAP, true));
        // 확대
        binding.pinchZoom.setChecked(app.prefs.getBoolean(PrefManager.Keys.PINCH_ZOOM, true));
        binding.fingerprintOnce.setChecked(app.prefs.getBoolean(PrefManager.Keys.FINGERPRINT_ONCE, true));

        binding.loginAccount.setChecked(app.prefs.getBoolean(PrefManager.Keys.LOGIN_ACCOUNT, true));
        // 세부 날짜
        binding.showDetailInfo.setChecked(app.prefs.getBoolean(PrefManager.Keys.SHOW_DETAIL_INFO, false));

    }

    /**
     * App.handler outlives this activity, so the pending ad callback is removed here. The stored
     * dialog is also cancelled so that it does not outlive the activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.handler.removeCallbacks(adRunnable);
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * Each row gets this activity as listener, together with that row's own view id;
     * onCheckedChanged and onClick switch on the view's id. Check listeners go to the switches
     * except loginAccount. Click listeners go to the six setting rows and to every switch,
     * loginAccount included.
     */
    private void bindListeners() {
        binding.localBackup.setCheckedListener(this, binding.localBackup.getId());
        binding.showHiddenMedia.setCheckedListener(this, binding.showHiddenMedia.getId());
        binding.screenOn.setCheckedListener(this, binding.screenOn.getId());
        binding.showName.setCheckedListener(this, binding.showName.getId());
        binding.leak.setCheckedListener(this, binding.leak.getId());
        binding.enableSwipe.setCheckedListener(this, binding.enableSwipe.getId());
        binding.presentation.setCheckedListener(this, binding.presentation.getId());
        binding.playVideo.setCheckedListener(this, binding.playVideo.getId());
        binding.deviceMediaChange.setCheckedListener(this, binding.deviceMediaChange.getId());
        binding.splashAnimation.setCheckedListener(this, binding.splashAnimation.getId());
        binding.useMap.setCheckedListener(this, binding.useMap.getId());
        binding.pinchZoom.setCheckedListener(this, binding.pinchZoom.getId());
        binding.fingerprintOnce.setCheckedListener(this, binding.fingerprintOnce.getId());
        binding.showDetailInfo.setCheckedListener(this, binding.showDetailInfo.getId());

        binding.themeItem.setClickListener(this, binding.themeItem.getId());
        binding.securityItem.setClickListener(this, binding.securityItem.getId());
        binding.previewItem.setClickListener(this, binding.previewItem.getId());
        binding.languageItem.setClickListener(this, binding.languageItem.getId());
        binding.sortOrderItem.setClickListener(this, binding.sortOrderItem.getId());
        binding.dateFormatItem.setClickListener(this, binding.dateFormatItem.getId());

        binding.localBackup.setClickListener(this, binding.localBackup.getId());
        binding.showHiddenMedia.setClickListener(this, binding.showHiddenMedia.getId());
        binding.screenOn.setClickListener(this, binding.screenOn.getId());
        binding.showName.setClickListener(this, binding.showName.getId());
        binding.leak.setClickListener(this, binding.leak.getId());
        binding.enableSwipe.setClickListener(this, binding.enableSwipe.getId());
        binding.presentation.setClickListener(this, binding.presentation.getId());
        binding.playVideo.setClickListener(this, binding.playVideo.getId());
        binding.deviceMediaChange.setClickListener(this, binding.deviceMediaChange.getId());
        binding.splashAnimation.setClickListener(this, binding.splashAnimation.getId());
        binding.useMap.setClickListener(this, binding.useMap.getId());
        binding.pinchZoom.setClickListener(this, binding.pinchZoom.getId());
        binding.fingerprintOnce.setClickListener(this, binding.fingerprintOnce.getId());
        binding.loginAccount.setClickListener(this, binding.loginAccount.getId());

        binding.showDetailInfo.setClickListener(this, binding.showDetailInfo.getId());

    }


    @Override
    public void onRefresh(Boolean isRefresh) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches on the clicked view id to a choice dialog, the thumbnail preview, the theme
     * picker or SecurityActivity. An id with no case does nothing.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {

            case R.id.v_setting_lock_delay: {
                showLockDelayDialog();
            }
            break;

            case R.id.v_setting_theme: {
                new ThemeDialog(this,
                        R.style.AlertDialogCustom,
                        new ThemeDialog.OnThemeSelectedListener() {
                            @Override
                            public void onThemeSelected(int which) {
                                // Saves the picked theme index first, then applies it at once
                                // through applyTheme.
                                app.prefs.putInt(PrefManager.Keys.THEME, which);
                                applyTheme(which);
                            }
                        }
                ).show();
            }
            break;

            case R.id.v_setting_sort_order: {
                // Lists SettingChoices.sortOrders with the stored position preselected, or 5 when
                // the key is unset. OK stores the checked position, so picking the first entry
                // stores 0. Cancel leaves the preference unchanged.
                new kt.a(this)
                        .a(R.string.sort_order)
                        .a(SettingChoices.sortOrders,
                                app.prefs.getInt(PrefManager.Keys.SORT_ORDER, 5), null)
                        .a(R.string.Ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                int selectedPosition = ((kt) dialog).a().getCheckedItemPosition();
                                app.prefs.putInt(PrefManager.Keys.SORT_ORDER, selectedPosition);

                            }
                        })
                        .b(R.string.cancel, null)
                        .c();
            }
            break;

            case R.id.v_setting_date_format: { //날짜 형식
                // Same flow as the sort order dialog, but over SettingChoices.dateFormats and
                // DATE_FORMAT, preselecting position 0 when unset.
                new kt.a(this)
                        .a(R.string.date_format)
                        .a(SettingChoices.dateFormats,
                                app.prefs.getInt(PrefManager.Keys.DATE_FORMAT, 0), null)
                        .a(R.string.Ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                int selectedPosition = ((kt) dialog).a().getCheckedItemPosition();
                                app.prefs.putInt(PrefManager.Keys.DATE_FORMAT, selectedPosition);

                            }
                        })
                        .b(R.string.cancel, null)
                        .c();
            }
            break;

            case R.id.v_setting_lang:
                showLanguageDialog();
                break;

            // The preview layout is inflated here and handed to the builder. Its sliders are
            // looked up further down, after the builder's last call but before the user can press
            // OK, so the OK handler can read scaleBar and spacingBar.
            case R.id.v_setting_preview: {
                View mDecorView = getLayoutInflater().inflate(R.layout.thumbnail_preview, null);
                kt.a malert = new kt.a(this);
                malert.b(mDecorView);
                malert.a(R.string.Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Slider positions are stored only on OK; Cancel keeps the earlier
                        // thumbnail scale and spacing.
                        app.prefs.putInt(PrefManager.Keys.THUMBNAIL_SCALE, scaleBar.getProgress());
                        app.prefs.putInt(PrefManager.Keys.THUMBNAIL_SPACING, spacingBar.getProgress());
                    }
                }).b(R.string.cancel, null);

                malert.c();

                // The sliders belong to the inflated preview view, so they are found on mDecorView
                // rather than in the activity layout.
                scaleBar = (BSBar) mDecorView.findViewById(R.id.user_seekbar_scale);
                spacingBar = (BSBar) mDecorView.findViewById(R.id.user_seekbar_spacing);

                // Both sliders start at the stored values, or at 3 when nothing has been saved
                // yet.
                scaleBar.setProgress(app.prefs.getInt(PrefManager.Keys.THUMBNAIL_SCALE, 3));
                spacingBar.setProgress(app.prefs.getInt(PrefManager.Keys.THUMBNAIL_SPACING, 3));

            }
            break;


            case R.id.v_setting_security: {
                openActivity(SecurityActivity.class);
            }
            break;
        }

    }

    /**
     * Kept in the dialog field so onDestroy can cancel it. The preselected position comes from
     * LOCK_DELAY, 0 when unset, and OK stores the checked position back.
     */
    private void showLockDelayDialog() {
        dialog = new kt.a(this)
                .a(R.string.lock_delay)
                .a(SettingChoices.lockDelays,
                        app.prefs.getInt(PrefManager.Keys.LOCK_DELAY, 0), null)
                .a(R.string.Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        int selectedPosition = ((kt) dialog).a().getCheckedItemPosition();
                        app.prefs.putInt(PrefManager.Keys.LOCK_DELAY, selectedPosition);

                    }
                })
                .b(R.string.cancel, null)
                .c();
    }

    /**
     * Rewrites entry 0 of the shared SettingChoices.languages array on each call so it names the
     * current phone language, for example "Phone Default (English)" on an English device. The
     * change stays in that array for any later reader.
     */
    private void showLanguageDialog() {
        //Change 1st default language dynamically
        SettingChoices.languages[0] = "Phone Default (" + app.locale.getDisplayLanguage() + ")";

        dialog = new kt.a(this)
                .a(R.string.language)
                .a(SettingChoices.languages,
                        app.prefs.getInt(PrefManager.Keys.LANGUAGE, 0), null)
                .a(R.string.Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        int selectedPosition = ((kt) dialog).a().getCheckedItemPosition();
                        app.prefs.putInt(PrefManager.Keys.LANGUAGE, selectedPosition);

                        // When getSelectedLanguage returns a non-empty code, the app switches to
                        // it; otherwise it falls back to app.locale. applyLanguageChange runs in
                        // both cases, after the new position has been saved.
                        if (getSelectedLanguage() != null && getSelectedLanguage().length() > 0) {
                            setLocale(getSelectedLanguage());
                        } else {
                            applyLocale(app.locale);
                        }
                        applyLanguageChange();
                    }
                })
                .b(R.string.cancel, null)
                .c();
    }


    /**
     * Writes the new checked state straight to its preference key. SHOW_NAME also refreshes
     * thumbnails and DEVICE_MEDIA_CHANGE also refreshes the gallery; every other case only stores
     * the value.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {

            //스와이프
            case R.id.cb_setting_enable_swipe: {
                app.prefs.putBoolean(PrefManager.Keys.ENABLE_SWIPE, isChecked);
            }
            break;

            //동영상 재생
            case R.id.cb_setting_play_video: {
                app.prefs.putBoolean(PrefManager.Keys.PLAY_VIDEO, isChecked);
            }
            break;

            //유출 위험
            case R.id.cb_setting_leak: {
                app.prefs.putBoolean(PrefManager.Keys.LEAK, isChecked);
            }
            break;

            //대표 이름 나타냄
            case R.id.cb_setting_show_name: {
                app.prefs.putBoolean(PrefManager.Keys.SHOW_NAME, isChecked);
                refreshThumbnails();
            }
            break;


            case R.id.cb_setting_show_media_hidden_items: {
                app.prefs.putBoolean(PrefManager.Keys.SHOW_HIDDEN_MEDIA, isChecked);
            }
            break;

            case R.id.cb_setting_presentation: {
                app.prefs.putBoolean(PrefManager.Keys.PRESENTATION, isChecked);
            }
            break;

            case R.id.cb_setting_device_media_change: {
                app.prefs.putBoolean(PrefManager.Keys.DEVICE_MEDIA_CHANGE, isChecked);
                refreshGallery();
            }
            break;

            case R.id.cb_setting_use_keystore: {
                app.prefs.putBoolean(PrefManager.Keys.SPLASH_ANIMATION, isChecked);
            }
            break;

            //확대 가능하도록
            case R.id.cb_setting_enable_pinch_zoom: {
                app.prefs.putBoolean(PrefManager.Keys.PINCH_ZOOM, isChecked);
            }
            break;

            //지도 사용
            case R.id.cb_setting_use_map: {
                app.prefs.putBoolean(PrefManager.Keys.USE_MAP, isChecked);
            }
            break;
            //화면 Ketp on
            case R.id.cb_setting_screen_on: {
                app.prefs.putBoolean(PrefManager.Keys.KEEP_SCREEN_ON, isChecked);
            }
            break;
            //한번 더 보기
            case R.id.cb_fingerprint_show_onetime: {
                app.prefs.putBoolean(PrefManager.Keys.FINGERPRINT_ONCE, isChecked);
            }
            break;

            case R.id.cb_local_backup: {
                app.prefs.putBoolean(PrefManager.Keys.LOCAL_BACKUP, isChecked);
            }
            break;
            // 세부 날짜
            case R.id.cb_setting_show_detail_info: {
                app.prefs.putBoolean(PrefManager.Keys.SHOW_DETAIL_INFO, isChecked);
            }
            break;
        }
    }

}
