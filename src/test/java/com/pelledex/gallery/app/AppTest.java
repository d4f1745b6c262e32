/*
 * Starts the app the way the launcher does, against a local ConfigServer that serves a chosen JSON
 * body, and checks what the fetched config changes: the drawer entries, the exit ad and the copy
 * kept in prefs. Every test goes through startServing, which points the app's config-server pref
 * at a new server, builds SplashActivity, builds MainActivity from the intent the splash started,
 * and waits until App.whenReady calls back. The App instance, AppPrefs, AdType.INSTANCE and
 * FeatureFlags2.INSTANCE are the same objects across both startServing calls in one test. tearDown
 * closes any open server and the screens.
 */
package com.pelledex.gallery.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.pelledex.gallery.HomeScreen;
import com.pelledex.gallery.SampleMediaAccess;
import com.pelledex.gallery.ui.activity.MainActivity;
import com.pelledex.gallery.ui.activity.b.SplashActivity;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import configserver.ConfigServer;
import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdType;
import unnamed.AppPrefs;
import unnamed.ConfigHelper;
import unnamed.FeatureFlags2;
import unnamed.PrefKeys;
import unnamed.PrefManager;

/** The app's remote config: fetched at start from the config server (a stand-in on this machine). */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Turns both drawer entries on; the last test expects the saved copy, once decoded, to equal
     * this exact string.
     */
    private static final String TIMELINE_AND_COLLAGE = "{\"config\":{\"appConfig\":{\"timeline\":true,\"collage\":true}}}";

    private final App app = (App) RuntimeEnvironment.getApplication();
    private ConfigServer server;

    @Before
    public void setUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SampleMediaAccess.register();
        // Written before the splash is built, because startServing reads the splash's next started
        // activity as soon as setup returns.
        AppPrefs.getInstance(app).putBoolean(PrefManager.Keys.SPLASH_ANIMATION, false);
    }

    @After
    public void tearDown() {
        // The last test closes and nulls the server itself, so it may already be null here.
        if (server != null) server.close();
        HomeScreen.closeScreens();
    }

    /** Starts the app as the launcher does, with the config server serving json (null: none). */
    private MainActivity startServing(String json) throws Exception {
        // The exit-ad test starts the app twice; the earlier server is closed before it is
        // replaced.
        if (server != null) server.close();
        server = new ConfigServer(json);
        // Set before the splash is built so that the start-up fetch reaches this server and not
        // the configured default.
        AppPrefs.getInstance(app).putString(App.KEY_CONFIG_SERVER, server.baseUrl());
        Robolectric.buildActivity(SplashActivity.class).setup();
        // MainActivity is built from the splash's own intent, so it gets the same extras it would
        // get on a device.
        Intent next = shadowOf(app).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AtomicBoolean answered = new AtomicBoolean();
        // The callback is a Kotlin function returning Unit, so it has to return Unit.INSTANCE;
        // settle then polls the flag it sets.
        app.whenReady(() -> {
            answered.set(true);
            return Unit.INSTANCE;
        });
        HomeScreen.settle(answered::get);
        return main;
    }

    @Test
    public void aServedConfigEnablingTimelineAndCollageShowsThemInTheDrawer() throws Exception {
        MainActivity main = startServing(TIMELINE_AND_COLLAGE);
        // The server keeps the query of the last request: the app asks with its package name as
        // id.
        assertEquals("id=" + app.getPackageName(), server.lastQuery());
        assertEquals(View.VISIBLE, main.getBinding().navLayout.niMediatimelime.getVisibility());
        assertEquals(View.VISIBLE, main.getBinding().navLayout.niPhotoCollage.getVisibility());
    }

    @Test
    public void withNoConfigTheDrawerFollowsTheDefaults() throws Exception {
        MainActivity main = startServing(null);
        // assertNotEquals lets either GONE or INVISIBLE pass.
        assertNotEquals(View.VISIBLE, main.getBinding().navLayout.niMediatimelime.getVisibility());
        assertNotEquals(View.VISIBLE, main.getBinding().navLayout.niPhotoCollage.getVisibility());
        assertEquals(View.VISIBLE, main.getBinding().navLayout.niVault.getVisibility());
    }

    @Test
    public void aServedNativeExitAdNeverFillsAndBackStillLeaves() throws Exception {
        // The first start only shows that AdType took the served list; the second start, with no
        // config, is the one whose back press is checked.
        startServing("{\"config\":{\"nativeBanner\":{\"show\":{\"exit\":[\"native\"]}}}}");
        assertEquals(Collections.singletonList("native"), AdType.INSTANCE.getBanner());
        MainActivity main = startServing(null);
        // With no banner ad state, back must leave at once: no exitDialog fragment, and the
        // activity finishing.
        assertNull(main.getViewModel().bannerAdStateFlow().getValue());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("exitDialog"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void theServedConfigIsSavedAndReadAtTheNextStartWithoutServer() throws Exception {
        startServing(TIMELINE_AND_COLLAGE);
        String saved = AppPrefs.getInstance(app).getString(PrefKeys.Key.CONFIG_DATA, "");
        assertEquals(TIMELINE_AND_COLLAGE, new String(new ConfigHelper(app).decoder.decode(saved)));
        // Closed and nulled so that tearDown does not close it again and loadData can only use the
        // saved copy.
        server.close();
        server = null;
        // loadData reads the config again; the timeline flag can only come from the saved copy,
        // since no server is running.
        app.loadData();
        assertTrue(FeatureFlags2.INSTANCE.isTimelineEnabled());
    }
}
