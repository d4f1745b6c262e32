/*
 * Reaches the about page the way a user does. Setup builds the home screen, clicks the drawer's
 * about item, checks the intent it started, and builds AboutActivity from that same intent. Each
 * row test taps a view by id and reads the next activity recorded by the shadow application.
 * Reading it removes that entry from the recorded queue.
 */
package com.pelledex.gallery.ui.activity.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelledex.gallery.HomeScreen;
import com.pelledex.gallery.R;
import com.pelledex.gallery.SampleMediaAccess;
import com.pelledex.gallery.ui.activity.MainActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The about page, opened from the home screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private Application app;
    private AboutActivity about;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SampleMediaAccess.register();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two virtual seconds let the home screen's posted work finish before the drawer item is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.getViewBinding().navLayout.niAbout.findViewById(R.id.clickArea).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        // Building from the recorded intent keeps any extras the drawer put on it.
        about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @After
    public void closeScreens() {
        HomeScreen.closeScreens();
    }

    /**
     * Returns the intent the tap started, or null if it started none. Each call takes one entry
     * off the recorded queue, so taps are checked one after another.
     */
    private Intent tap(int row) {
        about.findViewById(row).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theAboutPageShowsTheVersion() {
        // Compares the exact text of the version row's subtitle.
        assertEquals("1.0.6", ((TextView) about.findViewById(R.id.about_version_item_sub)).getText().toString());
    }

    @Test
    public void rateMoreAppsAndPrivacyOpenTheirPages() {
        assertEquals("market://details?id=" + app.getPackageName(), tap(R.id.sl_rate).getDataString());
        // Only the market search prefix is checked for more apps, so whatever follows pub: is not
        // pinned.
        assertTrue(tap(R.id.sl_more_app).getDataString().startsWith("market://search?q=pub:"));
        assertEquals("https://policy.example/", tap(R.id.sl_privacy_policy).getDataString());
    }

    @Test
    public void reportOpensTheReportScreen() {
        // Report bug opens ReportActivity inside the app rather than an external page.
        assertEquals(ReportActivity.class.getName(), tap(R.id.sl_report_bug).getComponent().getClassName());
    }

    @Test
    public void whatsNewShowsTheChanges() {
        about.findViewById(R.id.sl_whats_new).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message is read from the framework's android.R.id.message view inside the
        // AlertDialog.
        assertEquals("All is New..", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
