/*
 * Tests the home screen's dialogs under Robolectric. Each test starts a fully set-up MainActivity
 * with storage permissions granted. It then drives a view the way a tap would and reads the newest
 * dialog through ShadowDialog. Finally it checks the dialog's contents, or what the drawer header
 * and stored AppSettings show afterwards. The drawer's profile binding is kept in a field, so
 * tests can click the header's avatar and name and read them back later. Main-looper work is
 * flushed by advancing two seconds of virtual time after each step that schedules it.
 */
package com.pelledex.gallery.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelledex.gallery.HomeScreen;
import com.pelledex.gallery.R;
import com.pelledex.gallery.SampleMediaAccess;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppSettings;
import unnamed.AvatarPickerDialog;
import unnamed.ProfileViewBinding;

/** The home screen's small dialogs: what's new, rate us, the avatar picker and the profile name. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityDialogsTest {

    private Application app;
    private MainActivity main;
    /**
     * Profile part of the drawer header, read once after setup. Tests both click these views and
     * check them afterwards, so this must be the live activity's binding.
     */
    private ProfileViewBinding header;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the activity is built, so any permission check made
        // during creation already sees them as granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SampleMediaAccess.register();
        // setup() drives create, start and resume and makes the window visible. idle() then lets
        // posted work finish before the header binding is read.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        header = main.getViewBinding().navLayout.navHeader.getProfileBinding();
    }

    @After
    public void closeScreens() {
        HomeScreen.closeScreens();
    }

    private static void idle() {
        // idleFor advances the paused main looper's clock and runs every task due within those two
        // seconds, delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Opens the name dialog by tapping the header name, types into its ed_input field and confirms
     * with btnok. The latest dialog is taken to be the one this tap opened, so no other dialog may
     * appear in between.
     */
    private void enterProfileName(String name) {
        header.tvName.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_input)).setText(name);
        dialog.findViewById(R.id.btnok).performClick();
        idle();
    }

    @Test
    public void whatsNewFromTheMenuListsTheChanges() {
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_whats_new));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        // A RecyclerView creates no rows until it is laid out. So it is measured at 1080 px wide
        // with unbounded height, then laid out at its full measured height, making every row a
        // child whose text can be collected.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> texts = new ArrayList<>();
        com.pelledex.gallery.SampleMediaAccess.collectTexts(list, texts);
        // The first collected text must be the version heading, with the change lines after it, so
        // the order of collection matters here.
        assertEquals("Version 2.0.15", texts.get(0));
        assertTrue(texts.toString(), texts.contains("*Bugs fixed."));
    }

    @Test
    public void rateUsOpensTheStorePage() {
        main.getViewBinding().navLayout.niRateUs.findViewById(R.id.clickArea).performClick();
        // Expects a view intent on the market scheme with this app's package id. The intent is
        // taken from the next activity the application recorded as started.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void aPickedAvatarIsKeptAndShownInTheDrawerHeader() {
        header.ivAvatar.performClick();
        AvatarPickerDialog picker = (AvatarPickerDialog) ShadowDialog.getLatestDialog();
        GridView grid = picker.findViewById(R.id.grid_view);
        // The cell at adapter position 3 is built straight from the adapter, without laying the
        // grid out. The asserts below expect tapping it to select ic_avatar3.
        View third = grid.getAdapter().getView(3, null, grid);
        // The click goes to the ll_main area inside the cell, not the cell root; that inner view
        // is what the test relies on to pick the avatar.
        third.findViewById(R.id.ll_main).performClick();
        idle();
        assertEquals(R.drawable.ic_avatar3, AppSettings.get(main).getAvatarRes());
        // The header's drawable is traced back to its resource id through its shadow. This proves
        // the header itself was refreshed, not only the saved setting.
        assertEquals(R.drawable.ic_avatar3, shadowOf(header.ivAvatar.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aProfileNameIsShownAndOneOver25LettersIsCutTo25() {
        enterProfileName("Abcdefghij");
        assertEquals("Abcdefghij", header.tvName.getText().toString());
        // 26 letters are entered and the header shows the first 25, so longer input is cut rather
        // than rejected.
        enterProfileName("Abcdefghijklmnopqrstuvwxyz");
        assertEquals("Abcdefghijklmnopqrstuvwxy", header.tvName.getText().toString());
    }
}
