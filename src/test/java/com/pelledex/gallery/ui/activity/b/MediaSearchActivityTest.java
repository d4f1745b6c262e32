/*
 * Drives MediaSearchActivity, opened from the home screen's drawer, over the sample media. open()
 * taps the drawer's search item, builds the activity from the recorded intent, and waits until the
 * field has focus and offers suggestions. reopen() destroys that instance through its controller
 * and opens a new one, so history checks read what was kept, not what sat in memory. searchFor
 * types text, taps search and waits for the search fragment's loading state to turn false.
 * resultNames and historyShown return the sorted result file names and the history rows' texts.
 */
package com.pelledex.gallery.ui.activity.b;

import static com.pelledex.gallery.HomeScreen.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.pelledex.gallery.HomeScreen;
import com.pelledex.gallery.R;
import com.pelledex.gallery.SampleMediaAccess;
import com.pelledex.gallery.ui.activity.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.MediaGridFragment;
import unnamed.MediaItem4;

/** Search, opened from the home screen's drawer, over the five sample pictures and one video. */
@RunWith(RobolectricTestRunner.class)
public class MediaSearchActivityTest {

    private Application app;
    private MainActivity main;
    /**
     * Kept so reopen() can take this instance through its lifecycle down to destroy.
     */
    private ActivityController<MediaSearchActivity> controller;
    private MediaSearchActivity search;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SampleMediaAccess.register();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        open();
    }

    @After
    public void closeScreens() {
        HomeScreen.closeScreens();
    }

    /** Taps the drawer's search item and starts the screen it asks for. */
    private void open() throws Exception {
        main.getViewBinding().navLayout.niMediasearch.findViewById(R.id.clickArea).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaSearchActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(MediaSearchActivity.class, next).setup();
        search = controller.get();
        // Waits on all three conditions, so no test starts before the field is focused and its
        // suggestion adapter has entries.
        settle(() -> search.getBinding().etSearch.hasFocus() && search.getBinding().etSearch.getAdapter() != null && search.getBinding().etSearch.getAdapter().getCount() > 0);
    }

    private void reopen() throws Exception {
        // Pause, stop and destroy in lifecycle order, as a real close would run them.
        controller.pause().stop().destroy();
        open();
    }

    private void searchFor(String text) throws Exception {
        search.getBinding().etSearch.setText(text);
        search.getBinding().ibSearch.performClick();
        // Boolean.FALSE.equals treats a null loading state as not yet finished and avoids unboxing
        // a null.
        settle(() -> Boolean.FALSE.equals(search.searchFragment.getMediaViewModel().getLoadingState().getValue()));
    }

    private List<String> resultNames() {
        MediaGridFragment grid = search.searchFragment;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getMediaAdapter().getItemCount(); i++) {
            if (grid.getMediaAdapter().getMediaItem(i) instanceof MediaItem4) {
                names.add(new File(((MediaItem4) grid.getMediaAdapter().getMediaItem(i)).getPath()).getName());
            }
        }
        names.sort(null);
        return names;
    }

    private List<String> historyShown() {
        List<String> texts = new ArrayList<>();
        // measure(0, 0) measures with zero-size UNSPECIFIED specs. The layout at 1080×1920 then
        // gives the rows child views whose texts can be read.
        search.getBinding().rvHistory.measure(0, 0);
        search.getBinding().rvHistory.layout(0, 0, 1080, 1920);
        SampleMediaAccess.collectTexts(search.getBinding().rvHistory, texts);
        return texts;
    }

    @Test
    public void partOfANameListsExactlyTheMatchingFiles() throws Exception {
        searchFor("shot");
        // "shot" matches only the two Screenshot files, and the full list must be exactly those.
        assertEquals(List.of("Screenshot_4.png", "Screenshot_5.png"), resultNames());
    }

    @Test
    public void theFieldSuggestsTheMediaTitles() {
        List<Object> offered = new ArrayList<>();
        for (int i = 0; i < search.getBinding().etSearch.getAdapter().getCount(); i++) {
            offered.add(search.getBinding().etSearch.getAdapter().getItem(i));
        }
        // Six titles for five pictures and one video, without extensions: "Screenshot_4", not
        // "Screenshot_4.png".
        assertEquals(6, offered.size());
        assertTrue(offered.toString(), offered.contains("Screenshot_4") && offered.contains("clip"));
    }

    @Test
    public void aQueryMatchingNothingShowsTheEmptyState() throws Exception {
        searchFor("nothing-like-this");
        View root = search.searchFragment.requireView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.emptyLayout).getVisibility());
        List<String> texts = new ArrayList<>();
        SampleMediaAccess.collectTexts(root, texts);
        assertTrue(texts.toString(), texts.contains(search.getString(R.string.no_any_media_for_search_keyword)));
    }

    @Test
    public void theQueryIsInTheHistoryAfterReopeningAndATapSearchesItAgain() throws Exception {
        searchFor("IMG");
        reopen();
        assertEquals(View.VISIBLE, search.getBinding().rlHistoryList.getVisibility());
        // The typed "IMG" is kept and shown in lower case as "img".
        assertEquals(List.of("img"), historyShown());
        // Tapping the history row runs that search again: "img" matches the three IMG files.
        search.getBinding().rvHistory.getChildAt(0).performClick();
        settle(() -> resultNames().size() == 3);
        assertEquals(List.of("IMG_1.png", "IMG_2.png", "IMG_3.png"), resultNames());
    }

    @Test
    public void removingAnEntryTakesItOutOfTheKeptHistory() throws Exception {
        searchFor("IMG");
        searchFor("shot");
        reopen();
        // Newest first: "shot" was searched after "IMG", so it heads the list.
        assertEquals(List.of("shot", "img"), historyShown());
        // Removes "shot". The reopen after it shows the kept history lost it too, not just the
        // list on screen.
        search.getBinding().rvHistory.getChildAt(0).findViewById(R.id.ib_remove).performClick();
        assertEquals(List.of("img"), historyShown());
        reopen();
        assertEquals(List.of("img"), historyShown());
    }

    @Test
    public void clearEmptiesTheFieldAndListsAllMediaAgain() throws Exception {
        searchFor("shot");
        search.getBinding().ibClear.performClick();
        // Clearing lists all six media again, since only MediaItem4 entries are counted and the
        // count reaches six.
        settle(() -> resultNames().size() == 6);
        assertEquals("", search.getBinding().etSearch.getText().toString());
        assertEquals(6, resultNames().size());
    }

    @Test
    public void webSearchOpensTheBrowserWithTheQuery() throws Exception {
        search.getBinding().etSearch.setText("red car");
        search.getBinding().ibWeb.performClick();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The space in "red car" must reach the URL encoded as %20.
        assertEquals("https://www.google.com/search?tbm=isch&q=red%20car", browser.getDataString());
    }
}
