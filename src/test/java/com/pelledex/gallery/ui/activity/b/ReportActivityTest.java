/*
 * Robolectric tests for the report screen, reached through the home screen's report menu item.
 * Setup grants storage permissions and registers sample media. It then starts MainActivity, runs
 * two seconds of the main looper, selects the menu item and builds ReportActivity from the intent
 * that started. submit clicks the button and waits until either an activity is started (the mail)
 * or the description field shows an error. A null result therefore means the form was refused.
 */
package com.pelledex.gallery.ui.activity.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.android.material.textfield.TextInputLayout;
import com.pelledex.gallery.HomeScreen;
import com.pelledex.gallery.R;
import com.pelledex.gallery.SampleMediaAccess;
import com.pelledex.gallery.ui.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.zip.GZIPInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** The report screen, opened from the home screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    private Application app;
    private ReportActivity report;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SampleMediaAccess.register();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the main looper's tasks posted up to two seconds ahead, before the menu item is
        // chosen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_report_bug));
        Intent next = shadowOf(app).getNextStartedActivity();
        // The report menu item must start ReportActivity. Its intent is reused below so the screen
        // gets the same extras.
        assertEquals(ReportActivity.class.getName(), next.getComponent().getClassName());
        report = Robolectric.buildActivity(ReportActivity.class, next).setup().get();
    }

    @After
    public void closeScreens() {
        HomeScreen.closeScreens();
    }

    /**
     * Returns the next started activity's intent, or null when the submit was refused.
     */
    private Intent submit() throws Exception {
        report.getBinding().submitButton.performClick();
        // The error is shown on the TextInputLayout, which sits two parents above the edit text.
        TextInputLayout description = (TextInputLayout) report.getBinding().inputDescription.getParent().getParent();
        // The wait ends on either outcome, so a refused form does not hang the test.
        HomeScreen.settle(() -> shadowOf(app).peekNextStartedActivity() != null || description.getError() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theMailCarriesTheTypedTextAndTheGzippedLog() throws Exception {
        // The app's log of this version, as its logger leaves it in the external files folder.
        File logs = new File(app.getExternalFilesDir(null), "logs");
        logs.mkdirs();
        // The log file is named after the app's version name with a .txt suffix.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        try (FileOutputStream out = new FileOutputStream(new File(logs, version + ".txt"))) {
            out.write("line one of the log".getBytes(StandardCharsets.UTF_8));
        }
        report.getBinding().typeIssue.setChecked(true);
        report.getBinding().inputDescription.setText("The grid stays empty");
        report.getBinding().attachLogs.setChecked(true);
        Intent mail = submit();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Gallery issue", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The mail text ends with three newlines and then the typed description. Whatever comes
        // before that is not checked.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n\n\nThe grid stays empty"));
        // The read-grant flag lets the receiving mail app open the attachment's content URI.
        assertTrue((mail.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri attachment = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // The attachment comes from the app's own provider, whose authority is the package name
        // plus ".provider".
        assertEquals(app.getPackageName() + ".provider", attachment.getAuthority());
        assertTrue(attachment.getPath().endsWith(".gz"));
        // The attachment is a gzip of the log. Unzipping it through the content resolver must give
        // back the exact log text.
        try (InputStream in = new GZIPInputStream(app.getContentResolver().openInputStream(attachment))) {
            assertEquals("line one of the log", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void theDeviceInfoPanelShowsTheDeviceAndOpensOnATap() {
        // The device info text includes an "Android: " line. The panel starts collapsed and
        // expands when its header is tapped.
        assertTrue(report.getBinding().deviceInfoText.getText().toString().contains("\nAndroid: "));
        assertFalse(report.getBinding().deviceInfoLayout.isExpanded());
        report.getBinding().deviceInfoHeader.performClick();
        assertTrue(report.getBinding().deviceInfoLayout.isExpanded());
    }

    @Test
    public void anEmptyDescriptionIsRefused() throws Exception {
        report.getBinding().typeIssue.setChecked(true);
        // With a type checked but no description, nothing is started. The description field shows
        // the you_need_to_write_desc string.
        assertNull(submit());
        TextInputLayout layout = (TextInputLayout) report.getBinding().inputDescription.getParent().getParent();
        assertEquals(report.getString(R.string.you_need_to_write_desc), layout.getError().toString());
    }
}
