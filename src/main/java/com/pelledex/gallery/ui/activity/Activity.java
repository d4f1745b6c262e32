/*
 * Base activity for the gallery screens that applies the user's stored colour theme, tints the
 * system bars, keeps the application-wide listener list and reports connectivity changes. onCreate
 * checks the stored theme against a fixed list of styles before the superclass builds the window.
 * It then creates the ThemeManager, the connectivity receiver and the AdManager, which subclasses
 * use once super.onCreate returns. Each onResume re-applies the theme to every Themeable view,
 * recolours both system bars and registers the receiver, and onPause unregisters it. Subclasses
 * react to network changes by overriding onNetworkStateChanged.
 */
package com.pelledex.gallery.ui.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import com.bumptech.glide.Glide;
import com.pelledex.gallery.Application;
import com.pelledex.gallery.R;
import com.pelledex.gallery.extra.ExitActivity;
import com.pelledex.gallery.helper.ads.AdManager;
import com.pelledex.gallery.lib.util.ActivityUtils;
import com.pelledex.gallery.listener.ActivityListener;
import com.pelledex.gallery.util.prefs.PrefKeys;
import com.pelledex.gallery.util.theme.ColorUtils;
import com.pelledex.gallery.util.theme.ThemeManager;
import com.pelledex.gallery.util.theme.Themeable;
import com.pelledex.gallery.util.theme.ViewTreeWalker;

public class Activity extends AppCompatActivity {
    public static String[] themeNames = Application.mediaLoader.columns;
    /**
     * Scratch value shared with subclasses: resolveAttribute fills it with the ToolbarIcon
     * attribute, and its data is then used as the icon tint colour.
     */
    public TypedValue typedValue = new TypedValue();
    public AdManager adManager;
    /**
     * True from construction until onDestroy.
     */
    public boolean active = true;
    /**
     * True only between onResume and the next onPause or onDestroy.
     */
    public boolean resumed;
    /**
     * Allowed theme styles, filled in onCreate before resolveThemeId reads them.
     */
    int[] themeIds;
    IntentFilter connectivityFilter;
    ConnectivityReceiver connectivityReceiver;
    ThemeManager themeManager;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityUtils.attach(this);
        // Order matters here. themeIds must exist before resolveThemeId loops over it, and
        // setTheme must come before super.onCreate so the window and its views are built with the
        // chosen style.
        this.themeIds = getThemeIds();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        super.setTheme(resolveThemeId());
        super.onCreate(savedInstanceState);
        themeManager = new ThemeManager(this, Application.preferences);
        // Created once here rather than in onResume, so onResume and onPause always register and
        // unregister the same receiver object.
        initConnectivityReceiver();
        // Created last; subclasses such as AlbumActivity call loadBanner on it right after
        // super.onCreate.
        adManager=new AdManager(this);
    }

    /**
     * Switches to style i at runtime. The theme is set first so that applyThemeToViews and the
     * ThemeManager read the new attributes, and the status bar is recoloured last.
     */
    public void changeTheme(int i) {
        super.setTheme(i);
        applyThemeToViews();
        themeManager.apply();
        updateStatusBarColor();
    }

    @Override
    public void onBackPressed() {
        // Every registered listener may veto leaving the screen.
        Boolean err = true;
        // The loop has no break, so allowBack is called on every listener even after one has
        // refused. If any listener refuses, the back press is swallowed entirely.
        for (ActivityListener activityListener : Application.activityListeners) {
            if (!activityListener.allowBack()) {
                err = false;
            }
        }
        if (err) {
            // From MainActivity, when the shared random source returns 1 for bound 3, ExitActivity
            // is started in place of the normal back handling.
            if (this instanceof MainActivity && Application.random.nextInt(3) == 1) {
                ActivityUtils.startActivity(ExitActivity.class);
            } else {
                super.onBackPressed();
            }
        }
    }

    public void applyThemeToViews() {
        // Refreshes the shared typedValue with the ToolbarIcon attribute, then walks the whole
        // content view tree and lets each Themeable view restyle itself from this activity.
        ActivityUtils.resolveAttribute(this.typedValue, R.attr.ToolbarIcon);
        for (View view : ViewTreeWalker.getAllViews(findViewById(android.R.id.content))) {
            if (view instanceof Themeable) {
                ((Themeable) view).applyTheme(this);
            }
        }
    }

    @TargetApi(value = 21)
    public void updateNavigationBarColor() {
        if (Build.VERSION.SDK_INT >= 21) {
            ActivityUtils.resolveAttribute(this.typedValue, R.attr.ToolbarIcon);
            // With the colored-navigation-bar preference on (it defaults to off), the bar takes
            // the theme's primary colour; otherwise it gets the black colour resource. Both
            // branches run only on API 21 and above.
            if (Application.preferences.getBoolean(PrefKeys.COLORED_NAVIGATION_BAR, false)) {
                getWindow().setNavigationBarColor(this.themeManager.getPrimaryColor());
            } else {
                getWindow().setNavigationBarColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
            }
        }
    }

    @TargetApi(value = 21)
    protected void updateStatusBarColor() {
        // The status bar takes the ThemeManager's primary colour passed through ColorUtils.darken,
        // so it is always a darker shade than the toolbar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(67108864);
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(ColorUtils.darken(themeManager.getPrimaryColor()));
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.a(getApplicationContext()).h();
        Glide.a(getApplicationContext()).a(80);
        // Requests a garbage collection after the calls above; the JVM treats it only as a hint.
        System.gc();
    }

    /**
     * Both methods change the list held in Application, which every activity shares and which
     * onBackPressed and AlbumActivity iterate; the lock held is this activity instance.
     */
    public synchronized void addActivityListener(ActivityListener activityListener) {
        Application.activityListeners.add(activityListener);
    }

    public synchronized void removeActivityListener(ActivityListener activityListener) {
        Application.activityListeners.remove(activityListener);
    }

    @Override
    protected void onDestroy() {
        ActivityUtils.detach();
        super.onDestroy();
        // The flags are cleared after super.onDestroy, so code that checks active or resumed sees
        // false once destruction has finished.
        this.active = false;
        this.resumed = false;
    }

    @Override
    protected void onResume() {
        // Reads the theme preference directly; resolveThemeId in onCreate has already replaced an
        // unknown stored value with the default.
        super.setTheme(Application.preferences.getInt(PrefKeys.THEME, R.style.AppTheme_Purple));
        ActivityUtils.attach(this);
        super.onResume();
        this.resumed = true;
        this.themeManager.apply();
        applyThemeToViews();
        updateStatusBarColor();
        updateNavigationBarColor();
        // Registered on every resume and unregistered in onPause to keep the two paired, because
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        registerReceiver(this.connectivityReceiver, this.connectivityFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(this.connectivityReceiver);
        this.resumed = false;
    }

    public boolean isNetworkConnected() {
        // "connectivity" is the connectivity service name. With no active network the result is
        // false, and a network that is still connecting counts as connected.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    private void initConnectivityReceiver() {
        this.connectivityFilter = new IntentFilter();
        this.connectivityFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.connectivityReceiver = new ConnectivityReceiver();
    }

    /**
     * Empty hook that ConnectivityReceiver calls with the current connection state; subclasses
     * override it to react.
     */
    public void onNetworkStateChanged(Boolean bool) {
    }

    /**
     * Linear search of themeIds. A saved style id that is missing from the list yields
     * AppTheme_Purple and also overwrites the preference.
     */
    public int resolveThemeId() {
        int i = Application.preferences.getInt(PrefKeys.THEME, R.style.AppTheme_Purple);
        for (int i2 : this.themeIds) {
            if (i == i2) {
                return i;
            }
        }
        // Stored theme is unknown: reset it to the default.
        Application.preferences.putInt(PrefKeys.THEME, R.style.AppTheme_Purple);
        return R.style.AppTheme_Purple;
    }

    /**
     * Twenty-one allowed styles. A new theme style must be added here, or resolveThemeId will
     * reset any stored choice of it to purple.
     */
    private int[] getThemeIds() {
        return new int[]{R.style.AppTheme_Light_Red, R.style.AppTheme_Red, R.style.AppTheme_Pink, R.style.AppTheme_Purple, R.style.AppTheme_Deep_Purple, R.style.AppTheme_Indigo, R.style.AppTheme_Blue, R.style.AppTheme_Light_Blue, R.style.AppTheme_Cyan, R.style.AppTheme_Teal, R.style.AppTheme_Green, R.style.AppTheme_Light_Green, R.style.AppTheme_Lime, R.style.AppTheme_Yellow, R.style.AppTheme_Amber, R.style.AppTheme_Orange, R.style.AppTheme_Deep_Orange, R.style.AppTheme_Brown, R.style.AppTheme_Gray, R.style.AppTheme_Blue_Grey, R.style.AppTheme_Black};
    }

    /**
     * Handles the broadcasts matched by connectivityFilter. The connection state is read before
     * the action check, and only CONNECTIVITY_CHANGE reaches onNetworkStateChanged.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            boolean isNetworkConnected = Activity.this.isNetworkConnected();
            if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                Activity.this.onNetworkStateChanged(isNetworkConnected);
            }
        }
    }
}
