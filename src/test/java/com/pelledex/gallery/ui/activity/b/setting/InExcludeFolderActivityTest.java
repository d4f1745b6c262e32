/*
 * Tests the excluded-folder settings list, opened with type 1, against the sample media tree.
 * addThroughThePicker goes the way a user would: the add button starts the folder picker, and the
 * picked path is handed back as that picker's result. The tests check three things: an excluded
 * folder drops off the home screen's Albums page, the same folder cannot be added twice, and
 * removing a row clears both the list and the stored paths of type 1.
 */
package com.pelledex.gallery.ui.activity.b.setting;

import static com.pelledex.gallery.HomeScreen.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.pelledex.gallery.HomeScreen;
import com.pelledex.gallery.SampleMediaAccess;
import com.pelledex.gallery.ui.activity.MainActivity;
import com.pelledex.gallery.ui.activity.b.pick.folder.FolderPickActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.pelledex.gallery.app.App;

/** The excluded-folder list opened from settings (type 1). */
@RunWith(RobolectricTestRunner.class)
public class InExcludeFolderActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Absolute path of the sample Camera folder, the folder every test excludes.
     */
    private final String camera = new File("target/sample-media/Camera").getAbsolutePath();
    private InExcludeFolderActivity excluded;

    @Before
    public void start() throws Exception {
        // Both storage permissions are granted before the screen and the sample media are set up.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SampleMediaAccess.register();
        excluded = Robolectric.buildActivity(InExcludeFolderActivity.class,
                new Intent(app, InExcludeFolderActivity.class).putExtra("type", 1)).setup().get();
        settle();
    }

    @After
    public void closeScreens() {
        HomeScreen.closeScreens();
    }

    /** The add button opens the folder picker; the picked folder comes back as its result. */
    private void addThroughThePicker(String path) throws Exception {
        excluded.getBinding().fabAdd.performClick();
        // Robolectric only records the picker's start. The test checks that the recorded intent
        // targets the folder picker, then replies to it.
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(FolderPickActivity.class.getName(), pick.getComponent().getClassName());
        // The picked path travels back in the data extra, the same key the folder picker uses for
        // its result.
        shadowOf(excluded).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", path));
        // On a second add of the same path the list is already non-empty, so this wait ends at
        // once.
        settle(() -> excluded.getAdapter().getDataSize() > 0);
    }

    private List<String> albums(MainActivity main) throws Exception {
        // Page 2 of the home pager is the Albums page; switching to it first lets it load before
        // its texts are read.
        main.getViewBinding().viewPager.setCurrentItem(2);
        settle(() -> HomeScreen.loaded(main.pagerAdapter.getItem(2)));
        List<String> texts = new ArrayList<>();
        SampleMediaAccess.collectTexts(main.pagerAdapter.getItem(2).requireView(), texts);
        return texts;
    }

    @Test
    public void anExcludedFolderIsListedAndLeavesTheAlbumsPage() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // Baseline: Camera is listed before anything is excluded.
        assertTrue(albums(main.get()).contains("Camera"));
        // The home screen is paused and stopped while the settings screen works, as when a user
        // leaves it. It is resumed afterwards, so it can rebuild its album list on return.
        main.pause().stop();
        addThroughThePicker(camera);
        assertEquals(1, excluded.getAdapter().getDataSize());
        assertFalse(excluded.getBinding().txtHint.isShown());
        main.restart().resume();
        settle(() -> !HomeScreen.texts(main.get().pagerAdapter.getItem(2).requireView()).contains("Camera"));
        List<String> texts = albums(main.get());
        assertFalse(texts.toString(), texts.contains("Camera"));
        // Only Camera disappears; the other album stays.
        assertTrue(texts.contains("Screenshots"));
    }

    @Test
    public void aFolderAddedTwiceGivesTheToast() throws Exception {
        addThroughThePicker(camera);
        addThroughThePicker(camera);
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        // The duplicate is refused with this toast, and the list keeps a single row.
        assertEquals("path already added.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, excluded.getAdapter().getDataSize());
    }

    @Test
    public void removeDropsTheFolderFromTheListAndTheDatabase() throws Exception {
        addThroughThePicker(camera);
        excluded.getBinding().recycler.findViewHolderForAdapterPosition(0).itemView
                .findViewById(com.pelledex.gallery.R.id.ivRemove).performClick();
        settle(() -> excluded.getAdapter().getDataSize() == 0);
        assertEquals(0, excluded.getAdapter().getDataSize());
        assertTrue(excluded.getBinding().txtHint.isShown());
        // The query runs on a separate thread and get() blocks until it returns, which keeps
        // database access off the test's main thread. The 1 matches the type the screen was opened
        // with.
        assertEquals(0, (int) Executors.newSingleThreadExecutor()
                .submit(() -> App.getInstance().getDatabase().getInExcludeFolderDao().getPaths(1).size()).get());
    }
}
