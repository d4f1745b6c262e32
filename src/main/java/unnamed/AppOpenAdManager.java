/*
 * Loads app open ads and shows one when the app process returns to the foreground. Activity
 * lifecycle callbacks track the most recently started or resumed activity. The process ON_START
 * event calls showAd unless that activity is a SplashActivity, an IPActivity, or a MainActivity
 * that asks to skip. isAdReady starts requestAd when no ad is held and none is loading. requestAd
 * applies the request count, cooldown and interval limits kept in AdType, then tries the
 * configured ad unit ids in order until one loads. The loaded ad stays in appOpenAd until it is
 * dismissed or fails to show.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import com.pelledex.gallery.app.App;
import com.pelledex.gallery.ui.activity.MainActivity;
import com.pelledex.gallery.ui.activity.b.SplashActivity;
import com.pelledex.gallery.ui.activity.b.pick.media.IPActivity;

import java.util.ArrayList;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Manages app open ad loading and display.
 */
public final class AppOpenAdManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Null means no ad is ready. AdLoadCallback sets it on a successful load, and the full-screen
     * callbacks clear it after a dismissal or a failed show.
     */
    public AppOpenAd appOpenAd;
    /**
     * True from the start of a requestAd chain until LoadingCallback clears it, which happens
     * whether or not any unit loaded.
     */
    public boolean loading = false;
    public boolean showing = false;
    /**
     * Set in loadFirstAvailable when an ad unit loads successfully, not when an ad is displayed.
     */
    public long lastShownTime;

    public final Function0 getShowedCallback() {
        return showedCallback;
    }

    public Function0 showedCallback;

    public final Function0 getDismissCallback() {
        return dismissCallback;
    }

    /**
     * Runs once: the full-screen callback invokes it, then clears it, after a dismissal or a
     * failed show.
     */
    public Function0 dismissCallback;

    public final App app;
    public Activity currentActivity;

    /**
     * Registering for both per-activity callbacks and process lifecycle events means construction
     * alone starts activity tracking and showing on foreground.
     */
    public AppOpenAdManager(App myApplication) {
        app = myApplication;
        app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Ad-free users get false and no load starts. With no ad held and no load running, a request
     * starts and the result is false because loading is asynchronous; callback runs when that
     * chain ends, unless requestAd declines because of its limits. While a load is running, it
     * returns false without starting a second request.
     */
    public final boolean isAdReady(Function0 callback) {
        if (AppPrefs.getInstance(App.Companion.getInstance()).isAdFree()) {
            return false;
        }
        if (appOpenAd == null && !loading) {
            requestAd(callback);
            return false;
        }
        return appOpenAd != null;
    }

    /**
     * Starts an asynchronous load of one unit. AdLoadCallback reports true or false to callback
     * and stores the ad on success.
     */
    public final void loadAd(String adUnitId, Function1 callback) {
        AdRequest adRequest = AdRequestBuilder.INSTANCE.buildAdRequest();
        AppOpenAd.load(
                app,
                adUnitId,
                adRequest,
                1,
                new AdLoadCallback(adUnitId, this, callback)
        );
    }

    /**
     * Returns without loading once the count exceeds the maximum. With a maximum of 3, counts 0
     * through 3 pass, which allows four requests. It also returns while a cooldown is marked and
     * fewer of its seconds have passed since it started. Otherwise it loads when no request marker
     * is set or the whole seconds since the last request exceed the interval: with 60 s, a gap of
     * 61000 ms gives 61 and loads, while 60999 ms gives 60 and does not.
     */
    public final void requestAd(Function0 callback) {
        if (AdType.INSTANCE.getRequestCount() > AdType.INSTANCE.getMaxRequestCount())
            return;
        if (AdType.INSTANCE.getCooldownMarker() != 0 && (System.currentTimeMillis() - AdType.INSTANCE.getCooldownStartTime()) / 1000 < AdType.INSTANCE.getCooldownSeconds())
            return;
        if (AdType.INSTANCE.getRequestMarker() == 0 || (System.currentTimeMillis() - AdType.INSTANCE.getLastRequestTime()) / 1000 > AdType.INSTANCE.getRequestIntervalSeconds()) {
            // Set before the chain starts so that isAdReady calls made during loading do not start
            // another chain.
            loading = true;
            // Mask 2 starts the scan at the first id. LoadingCallback runs the caller's callback
            // and then clears the loading flag.
            loadFirstAvailableWithDefaults(this, app.getAdConfig().getAppOpenAdUnitIds(), 0, new LoadingCallback(callback, this), 2, null);
            AdType.INSTANCE.setLastRequestTime(System.currentTimeMillis());
            // The time and count advance when a chain starts, whatever its outcome.
            AdType.INSTANCE.setRequestCount(AdType.INSTANCE.getRequestCount() + 1);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared whichever activity is destroyed, so showing waits until another activity starts
        // or resumes.
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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

    /**
     * Runs when the process moves to the foreground. Nothing is shown when no activity is tracked
     * or for the excluded activities. Otherwise a held ad is shown, with mask 1 passing no
     * callback.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        if (currentActivity != null) {
            if (currentActivity instanceof SplashActivity) {
                return;
            }
            if (currentActivity instanceof MainActivity && ((MainActivity) currentActivity).shouldSkipAppOpenAd()) {
                return;
            }
            if (currentActivity instanceof IPActivity) {
                return;
            }
            showAdWithDefaults(this, null, 1, null);
        }
    }

    /**
     * Tries ids from index onward, one at a time. A failure moves to index + 1. The first success
     * records the time and runs callback. Running past the end runs callback without an ad. For
     * ids [a, b] where a fails and b loads, loadAd is called twice and callback runs once. An
     * empty list runs callback immediately.
     */
    public final void loadFirstAvailable(ArrayList unitIds, int index, Function0 callback) {
        if (index < unitIds.size()) {
            // Tries the next ad unit when the current one fails to load.
            final class LoadResultCallback extends Lambda implements Function1 {
                LoadResultCallback() {
                    super(1);
                }

                @Override
                public final Object invoke(Object obj) {
                    onResult(((Boolean) obj).booleanValue());
                    return Unit.INSTANCE;
                }

                public final void onResult(boolean success) {
                    if (success) {
                        setLastShownTime(AppOpenAdManager.this, new Date().getTime());
                        if (callback != null) {
                            callback.invoke();
                        }
                    } else {
                        continueLoading(AppOpenAdManager.this, unitIds, index + 1, callback);
                    }
                }
            }
            loadAd((String) unitIds.get(index), new LoadResultCallback());
        } else if (callback != null) {
            callback.invoke();
        }
    }

    /**
     * Fills default arguments chosen by mask bits: bit 2 resets index to 0 and bit 4 replaces
     * callback with null. marker is not read.
     */
    public static void loadFirstAvailableWithDefaults(AppOpenAdManager self, ArrayList unitIds, int index, Function0 callback, int mask, Object marker) {
        if ((mask & 2) != 0) {
            index = 0;
        }
        if ((mask & 4) != 0) {
            callback = null;
        }
        self.loadFirstAvailable(unitIds, index, callback);
    }

    public final void setShowing(boolean showing) {
        this.showing = showing;
    }

    public final void setDismissCallback(Function0 callback) {
        dismissCallback = callback;
    }

    /**
     * Shows the held ad on the tracked activity. If no ad is ready, the readiness check may start
     * a load instead, and nothing is shown now.
     */
    public final void showAd(Function0 callback) {
        if (isAdReadyWithDefaults(this, null, 1, null)) {
            // Another full-screen ad that is showing or pending blocks this show. The held ad is
            // kept for a later foreground start.
            if (AdDisplayState.INSTANCE.isFullScreenAdShowing() || AdDisplayState.INSTANCE.isFullScreenAdPending()) return;

            // Handles the full-screen events of this show. Each handler reads appOpenAd for the
            // unit id to log, so it relies on the field still holding the shown ad.
            final class Callback extends FullScreenContentCallback {
                @Override
                public final void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    AdType.INSTANCE.setLastDismissTime(System.currentTimeMillis());
                    if (getDismissCallback() != null) {
                        Function0 dismissCallback = getDismissCallback();
                        dismissCallback.invoke();
                    }
                    // Clearing it makes one dismiss callback run for at most one dismissal.
                    setDismissCallback(null);
                    ErrorLogger eLogger = ErrorLogger.INSTANCE;
                    AppOpenAd ad = appOpenAd;
                    String adUnitId = ad.getAdUnitId();
                    ErrorLogger.logShowEvent$default(
                            eLogger,
                            adUnitId,
                            "Dismissed",
                            ErrorLogger.AdMobKey.ADMOB,
                            null,
                            8,
                            null
                    );
                    // Dropping the ad after dismissal makes the next isAdReady call request a new
                    // one.
                    setAppOpenAd(AppOpenAdManager.this, null);
                    setShowing(false);
                }

                @Override
                public final void onAdFailedToShowFullScreenContent(AdError error) {
                    ErrorLogger eLogger = ErrorLogger.INSTANCE;
                    AppOpenAd ad = appOpenAd;
                    String adUnitId = ad.getAdUnitId();
                    ErrorLogger.logShowEvent$default(
                            eLogger,
                            adUnitId,
                            "FailedToShow",
                            ErrorLogger.AdMobKey.ADMOB,
                            null, 8,
                            null
                    );
                    super.onAdFailedToShowFullScreenContent(error);
                    // A failed show still runs the dismiss callback so waiting callers can
                    // continue. The ad is dropped, so the next isAdReady requests a fresh one; the
                    // showing flag is left unchanged.
                    Function0 dismissCallback = getDismissCallback();
                    if (dismissCallback != null) {
                        dismissCallback.invoke();
                    }
                    setDismissCallback(null);
                    setAppOpenAd(AppOpenAdManager.this, null);
                }

                @Override
                public final void onAdImpression() {
                    super.onAdImpression();
                    ErrorLogger eLogger = ErrorLogger.INSTANCE;
                    AppOpenAd ad = appOpenAd;
                    String adUnitId = ad.getAdUnitId();
                    ErrorLogger.logShowEvent$default(
                            eLogger,
                            adUnitId,
                            "Impression",
                            ErrorLogger.AdMobKey.ADMOB,
                            null, 8,
                            null
                    );
                }

                @Override
                public final void onAdShowedFullScreenContent() {
                    // Runs the showed callback before logging and before the show time and showing
                    // flag are updated.
                    Function0 showed = getShowedCallback();
                    if (showed != null) {
                        showed.invoke();
                    }
                    ErrorLogger eLogger = ErrorLogger.INSTANCE;
                    AppOpenAd ad = appOpenAd;
                    String adUnitId = ad.getAdUnitId();
                    ErrorLogger.logShowEvent$default(
                            eLogger,
                            adUnitId,
                            "Showed",
                            ErrorLogger.AdMobKey.ADMOB,
                            null, 8,
                            null
                    );
                    super.onAdShowedFullScreenContent();
                    // The show time is kept in AdType; showing stays true until dismissal.
                    AdType.INSTANCE.setLastShowTime(System.currentTimeMillis());
                    setShowing(true);
                }
            }

            Callback adCallback = new Callback();
            // The content callback is attached before show so that no full-screen event is missed.
            if (appOpenAd != null) {
                AppOpenAd appOpenAd = this.appOpenAd;
                appOpenAd.setFullScreenContentCallback(adCallback);
            }
            // With no tracked activity, the ad is kept for a later attempt.
            if (currentActivity != null) {
                AppOpenAd adObj = appOpenAd;
                if (adObj != null) {
                    adObj.show(currentActivity);
                }
            }
        }
    }

    /**
     * Mask bit 1 replaces callback with null; marker is not read.
     */
    public static void showAdWithDefaults(AppOpenAdManager self, Function0 callback, int mask, Object marker) {
        if ((mask & 1) != 0) {
            callback = null;
        }
        self.showAd(callback);
    }

    /**
     * Mask bit 1 replaces callback with null before the readiness check.
     */
    public static boolean isAdReadyWithDefaults(AppOpenAdManager self, Function0 callback, int mask, Object marker) {
        if ((mask & 1) != 0) {
            callback = null;
        }
        return self.isAdReady(callback);
    }

    /**
     * Lets the nested load callback move the scan on to the next id.
     */
    public static final void continueLoading(AppOpenAdManager self, ArrayList ids, int index, Function0 callback) {
        self.loadFirstAvailable(ids, index, callback);
    }

    public static final void setAppOpenAd(AppOpenAdManager self, AppOpenAd ad) {
        self.appOpenAd = ad;
    }

    public static final void setLoading(AppOpenAdManager self, boolean loading) {
        self.loading = loading;
    }

    public static final void setLastShownTime(AppOpenAdManager self, long time) {
        self.lastShownTime = time;
    }

    public static final AppOpenAd getAppOpenAd(AppOpenAdManager self) {
        return self.appOpenAd;
    }
}
