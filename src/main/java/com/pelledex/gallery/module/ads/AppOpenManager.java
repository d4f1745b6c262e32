/*
 * Keeps at most one loaded app-open ad and shows it when the process comes to the foreground. The
 * activity lifecycle callbacks track the current activity, and the process ON_START event calls
 * showAdIfAvailable unless that activity is the splash screen or a MainActivity that asks to skip.
 * When no ad is held and none is loading, canShowAd calls maybeLoadAd, which checks a stored load
 * count and two time windows and then tries the configured app-open ids one after another until
 * one loads. isLoadingAd is set before that walk and cleared by LoadFinishedCallback. appOpenAd is
 * set by AdLoadCallback and cleared after the ad is dismissed or fails to show.
 */
package com.pelledex.gallery.module.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.pelledex.gallery.app.App;
import com.pelledex.gallery.ui.activity.MainActivity;
import com.pelledex.gallery.ui.activity.SplashActivity;

import java.util.ArrayList;

import unnamed.AdAnalytics;
import unnamed.AdPrefs;
import unnamed.AdRequestFactory;
import unnamed.AppPreferences;
import unnamed.FullScreenAdGuard;
import unnamed.c6;
import unnamed.kf1;
import unnamed.o6;
import unnamed.qf1;
import unnamed.sf1;
import unnamed.sz1;
import unnamed.ye;

public final class AppOpenManager implements Application.ActivityLifecycleCallbacks,
     sz1 {
    public final App app;

    /**
     * Set on resume and on start, and cleared when any activity is destroyed; the ad is shown only
     * over this activity.
     */
    public Activity currentActivity;

    /**
     * Non-null from a successful load until the ad is dismissed or fails to show.
     */
    public ye appOpenAd;

    /**
     * True from the start of maybeLoadAd's walk until LoadFinishedCallback clears it, which keeps
     * canShowAd from starting loads that overlap.
     */
    public boolean isLoadingAd;

    /**
     * True between the showed event and dismissal.
     */
    public boolean isShowingAd;

    public AppOpenManager(App myApplication) {
        this.app = myApplication;
        this.app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.Companion.get().getLifecycle().addObserver(this);
    }

    public qf1 showedCallback;

    /**
     * Called once on dismissal or show failure and then reset to null, so a caller must set it
     * again before each show.
     */
    public qf1 dismissCallback;

    public final qf1 getDismissCallback() {
        return dismissCallback;
    }

    public final qf1 getShowedCallback() {
        return showedCallback;
    }

    /**
     * When no ad is held and none is loading, this starts maybeLoadAd and still returns false, so
     * the first call only prepares an ad for a later call; while a load is running it also returns
     * false.
     */
    public final boolean canShowAd(qf1 callback) {
        if (AppPreferences.get(App.Companion.getInstance()).isAdFree()) {
            return false;
        }
        if (appOpenAd == null && !isLoadingAd) {
            maybeLoadAd(callback);
            return false;
        }
        return appOpenAd != null;
    }

    /**
     * Builds a fresh request on each call; AdLoadCallback reports true or false to callback when
     * the load ends.
     */
    public final void loadAd(String adUnitId, sf1 callback) {
        o6 adRequest = AdRequestFactory.INSTANCE.create();
        ye.c(this.app, adUnitId, adRequest, 1,
                new AppOpenManager$AdLoadCallback(adUnitId, this, callback));
    }

    // Starts loading only while under the load limit and outside both cool-down windows.
    public final void maybeLoadAd(qf1 callback) {
        // A load is refused only when the count is above the maximum: with a maximum of 3, counts
        // 0 through 3 still pass.
        int loadCount = AdPrefs.INSTANCE.getLoadCount();
        int maxLoadCount = AdPrefs.INSTANCE.getMaxLoadCount();
        if (loadCount > maxLoadCount) {
            return;
        }

        // This window applies only when its marker is non-zero. Example: 30 seconds configured and
        // a start time 20 seconds ago gives 20 < 30, so no load starts.
        long lastForegroundTime = AdPrefs.INSTANCE.getCooldownMarker();
        long appOpenInterval = AdPrefs.INSTANCE.getCooldownSeconds();
        if (lastForegroundTime != 0L
                && (System.currentTimeMillis() - AdPrefs.INSTANCE.getCooldownStartTime()) / 1000 < appOpenInterval) {
            return;
        }

        // Uses <= on whole seconds: with 60 seconds configured and a load start time 60.9 seconds
        // ago, integer division gives 60 and the load is still skipped.
        long lastAdTime = AdPrefs.INSTANCE.getLoadStartTime();
        long adInterval = AdPrefs.INSTANCE.getLoadIntervalSeconds();
        if (AdPrefs.INSTANCE.getLoadMarker() != 0L && ((System.currentTimeMillis() - lastAdTime) / 1000) <= adInterval) {
            return;
        }
        // The flag must be set before the walk, because an empty id list finishes at once and
        // LoadFinishedCallback clears it during the call; setting it afterwards would leave it
        // stuck true.
        isLoadingAd = true;
        loadAdFromList(this.app.getAdConfig().getAppOpenIds(), 0, new AppOpenManager$LoadFinishedCallback(callback, this));
        // The time and the count are recorded once per walk, not once per id tried.
        AdPrefs.INSTANCE.setLastLoadTime(System.currentTimeMillis());
        AdPrefs.INSTANCE.setLoadCount(AdPrefs.INSTANCE.getLoadCount() + 1);
    }

    // Tries the ad unit ids in order until one loads or the list is exhausted.
    public final void loadAdFromList(ArrayList list, int index,
                                                   qf1 onFinished) {
        // With ids [A, B]: if A fails, NextAdUnitLoader calls back with index 1 and B is tried; if
        // B fails too, index 2 equals the size and onFinished runs.
        if (index < list.size()) {
            String adId = (String) list.get(index);
            loadAd(adId, new AppOpenManager$NextAdUnitLoader(onFinished, this, list, index));
            return;
        }
        if (onFinished != null) {
            onFinished.b();
        }
    }

    /**
     * Reached through the process lifecycle observer registered in the constructor; nothing is
     * shown when no activity is tracked.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        Activity act = currentActivity;
        if (act != null) {
            if (act instanceof SplashActivity) return;
            if (act instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) act;
                if (mainActivity.shouldSkipAppOpenAd())
                return;
            }

            // Passes no callback, and canShowAd also gets null, so a load started from here
            // reports to no caller.
            showAdIfAvailable(null);
        }
    }

    public final void setDismissCallback(qf1 callback) {
        dismissCallback = callback;
    }

    public final void setShowingAd(boolean z) {
        isShowingAd = z;
    }

    /**
     * Does nothing when canShowAd fails or another full-screen ad is showing or pending; otherwise
     * it attaches the event handlers below and shows the held ad over the current activity.
     */
    public final void showAdIfAvailable(qf1 callback) {
        if (!canShowAd(null) || FullScreenAdGuard.INSTANCE.isAdShowing() || FullScreenAdGuard.INSTANCE.isAdPending()) {
        } else {
            kf1 fullScreenContentCallback = new kf1() {
                @Override
                public void b() {
                    super.b();
                    AdPrefs.INSTANCE.setLastDismissTime(System.currentTimeMillis());
                    qf1 dismissCallback = getDismissCallback();
                    if (dismissCallback != null) {
                        dismissCallback.b();
                    }
                    setDismissCallback(null);
                    AdAnalytics analytics = AdAnalytics.INSTANCE;
                    ye appOpenAd = AppOpenManager.this.appOpenAd;
                    String adUnitId = appOpenAd.a();
                    AdAnalytics.logShowEvent$default(analytics, adUnitId, "Dismissed", AdAnalytics.AdNetwork.ADMOB, null, 8, null);
                    AppOpenManager.this.appOpenAd = null;
                    setShowingAd(false);
                }

                @Override
                public void c(c6 error) {
                    AdAnalytics analytics = AdAnalytics.INSTANCE;
                    ye appOpenAd = AppOpenManager.this.appOpenAd;
                    String adUnitId = appOpenAd.a();
                    AdAnalytics.logShowEvent$default(analytics, adUnitId, "FailedToShow", AdAnalytics.AdNetwork.ADMOB, null, 8, null);
                    super.c(error);
                    qf1 dismissCallback = getDismissCallback();
                    if (dismissCallback != null) {
                        dismissCallback.b();
                    }
                    setDismissCallback(null);
                    AppOpenManager.this.appOpenAd = null;
                }

                @Override
                public void d() {
                    super.d();
                    AdAnalytics analytics = AdAnalytics.INSTANCE;
                    ye appOpenAd = AppOpenManager.this.appOpenAd;
                    String adUnitId = appOpenAd.a();
                    AdAnalytics.logShowEvent$default(analytics, adUnitId, "Impression", AdAnalytics.AdNetwork.ADMOB, null, 8, null);
                }

                @Override
                public void e() {
                    // Runs showedCallback first, then records the show time and marks the ad as
                    // showing.
                    qf1 showedCallback = getShowedCallback();
                    if (showedCallback != null) {
                        showedCallback.b();
                    }

                    AdAnalytics analytics = AdAnalytics.INSTANCE;
                    ye appOpenAd = AppOpenManager.this.appOpenAd;
                    String adUnitId = appOpenAd.a();
                    AdAnalytics.logShowEvent$default(analytics, adUnitId, "Showed", AdAnalytics.AdNetwork.ADMOB, null, 8, null);

                    super.e();

                    AdPrefs.INSTANCE.setLastShowTime(System.currentTimeMillis());
                    setShowingAd(true);
                }
            };

            // The handlers are attached before the show call so that the show's events reach them.
            ye appOpenAd = this.appOpenAd;
            if (appOpenAd != null) {
                appOpenAd.d(fullScreenContentCallback);
            }

            Activity act = currentActivity;
            // With no tracked activity, the ad stays held with its handlers attached for a later
            // call.
            if (act == null) {
                return;
            }

            ye appOpenAd2 = this.appOpenAd;
            if (appOpenAd2 != null) {
                appOpenAd2.e(act);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the tracked activity no matter which activity was destroyed.
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Both resume and start record the activity, so the tracked one is the latest to come
        // forward.
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
