/*
 * Runs the timeline screens opened from the home screen's drawer, over ten generated gray PNGs in
 * a Camera folder whose modification times fall on three days. By default the drawer opens
 * MediaTimeLineActivity. With the old_timeline preference set, it opens MediaTimeLineOldActivity,
 * from which a group opens MediaTimeLineViewActivity. Each test taps the drawer item through
 * openTimeline, builds whichever activity the recorded intent names, then lays out the whole group
 * list in one pass. It then checks labels, counts, the viewer, the group screen and the drawn
 * timeline line. Native graphics mode lets that line be drawn into a bitmap and read back pixel by
 * pixel.
 */
package com.pelledex.gallery.ui.activity.b.timeline;

import static com.pelledex.gallery.HomeScreen.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelledex.gallery.HomeScreen;
import com.pelledex.gallery.OwnMedia;
import com.pelledex.gallery.R;
import com.pelledex.gallery.ui.activity.MainActivity;
import com.pelledex.gallery.view.timeline.TimelineView;

import java.io.File;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import mediaprovider.FolderMediaProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.DateUtils;
import unnamed.MediaGridFragment;
import unnamed.MediaItem4;
import unnamed.MediaViewerActivity;

/**
 * The timeline, opened from the home screen's drawer, over ten pictures modified on three days:
 * seven on 10 March 2024, two on 5 March and one on 20 February.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaTimeLineActivityTest {

    /**
     * Noon of each day, newest first. Each file adds up to six minutes, so every file stays on its
     * own day and the groups follow this array's order.
     */
    private static final LocalDateTime[] DAYS = {
            LocalDateTime.of(2024, 3, 10, 12, 0), LocalDateTime.of(2024, 3, 5, 12, 0), LocalDateTime.of(2024, 2, 20, 12, 0)};

    private Application app;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The folder is emptied first so files from an earlier run do not add to the per-day
        // counts.
        File root = new File("target/timeline-media");
        deleteAll(root);
        // n numbers files across all days: day 0 gets 1 to 7, day 1 gets 8 and 9, and day 2 gets
        // 10. That gives the names day1_8.png and day1_9.png checked later.
        int[] perDay = {7, 2, 1};
        int n = 0;
        for (int day = 0; day < DAYS.length; day++) {
            for (int i = 0; i < perDay[day]; i++) {
                File file = new File(root, "Camera/day" + day + "_" + (++n) + ".png");
                OwnMedia.writePicture(file, Color.GRAY);
                // The timestamps use the system zone, the same zone label() uses, so the expected
                // group labels match the screen's.
                file.setLastModified(DAYS[day].plusMinutes(i).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
            }
        }
        FolderMediaProvider.setRoot(root);
        Robolectric.setupContentProvider(FolderMediaProvider.class, "media");
        // The home screen is built only after the provider is registered over this root.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteAll(child);
        file.delete();
    }

    @After
    public void closeScreens() {
        HomeScreen.closeScreens();
    }

    /** Taps the drawer's timeline item and starts the screen it asks for. */
    private <T extends Activity> T openTimeline(Class<T> expected) throws Exception {
        main.getViewBinding().navLayout.niMediatimelime.findViewById(R.id.clickArea).performClick();
        // Robolectric records started activities without launching them, so the recorded intent is
        // replayed through buildActivity. The wait is on the fragment in the container.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(expected, next).setup().get();
        settle(() -> HomeScreen.loaded(((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.container)));
        return screen;
    }

    /** The groups, all laid out at once. */
    private static RecyclerView groupList(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.container).findViewById(R.id.recyclerView);
        // An UNSPECIFIED height lets the list measure as tall as all its rows, so every group gets
        // a view holder and positions 0 to 2 can be looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /**
     * Formats a day's noon timestamp with the same format constant as the group headers, giving
     * the expected header text for index day.
     */
    private static String label(int day) {
        return DateUtils.format(DAYS[day].atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), DateUtils.Format.IMAGE_TIMELINE1);
    }

    /**
     * Writes old_timeline into the app's default preferences file, named after the package plus
     * "_preferences". commit writes synchronously, so the value is in place before openTimeline
     * taps the drawer.
     */
    private static void useOldTimeline() {
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName() + "_preferences", 0)
                .edit().putBoolean("old_timeline", true).commit();
    }

    @Test
    public void picturesOfThreeDaysShowAsThreeGroupsNewestFirstWithTheirCounts() throws Exception {
        MediaTimeLineActivity screen = openTimeline(MediaTimeLineActivity.class);
        RecyclerView groups = groupList(screen);
        assertEquals(3, groups.getAdapter().getItemCount());
        int[] counts = {7, 2, 1};
        // Rows come in DAYS order, newest first, and each row's nested list holds exactly that
        // day's pictures: 7, 2 and 1.
        for (int day = 0; day < 3; day++) {
            View row = groups.findViewHolderForAdapterPosition(day).itemView;
            assertEquals(label(day), ((TextView) row.findViewById(R.id.tv_group_date)).getText().toString());
            assertEquals(counts[day], ((RecyclerView) row.findViewById(R.id.rv_group_media)).getAdapter().getItemCount());
        }
    }

    @Test
    public void aTileOfAGroupOpensTheViewerOnThatPicture() throws Exception {
        MediaTimeLineActivity screen = openTimeline(MediaTimeLineActivity.class);
        // Group 1 is 5 March with two pictures, and tile 1 is its second.
        RecyclerView tiles = groupList(screen).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_group_media);
        tiles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.thumbnail).performClick();
        settle();
        MediaViewerActivity.PageHolder viewer = null;
        // The last non-null page holder is taken as the viewer. Its pager must show only this
        // group's two pictures, opened at index 1.
        for (Object holder : screen.pageHolders) if (holder != null) viewer = (MediaViewerActivity.PageHolder) holder;
        assertEquals(View.VISIBLE, viewer.pager.getVisibility());
        assertEquals(1, viewer.pager.getCurrentItem());
        assertEquals(2, viewer.pager.getAdapter().getCount());
    }

    @Test
    public void openingAGroupListsExactlyItsPictures() throws Exception {
        useOldTimeline();
        MediaTimeLineOldActivity screen = openTimeline(MediaTimeLineOldActivity.class);
        RecyclerView groups = groupList(screen);
        assertEquals(3, groups.getAdapter().getItemCount());
        groups.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.openGroupView).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaTimeLineViewActivity.class.getName(), next.getComponent().getClassName());
        MediaTimeLineViewActivity group = Robolectric.buildActivity(MediaTimeLineViewActivity.class, next).setup().get();
        settle(() -> HomeScreen.loaded(group.getSupportFragmentManager().findFragmentById(R.id.container)));
        MediaGridFragment grid = (MediaGridFragment) group.getSupportFragmentManager().findFragmentById(R.id.container);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getMediaAdapter().getItemCount(); i++) {
            // Only MediaItem4 entries are counted, so other row kinds in the grid's adapter are
            // skipped. Sorting the names makes the check independent of the grid's order.
            if (grid.getMediaAdapter().getMediaItem(i) instanceof MediaItem4) {
                names.add(new File(((MediaItem4) grid.getMediaAdapter().getMediaItem(i)).getPath()).getName());
            }
        }
        names.sort(null);
        assertEquals(List.of("day1_8.png", "day1_9.png"), names);
        assertEquals(label(1), group.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aGroupOfMoreThanSixShowsSixTilesWhoseLastOpensTheWholeGroup() throws Exception {
        useOldTimeline();
        MediaTimeLineOldActivity screen = openTimeline(MediaTimeLineOldActivity.class);
        RecyclerView tiles = groupList(screen).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mediaRecycler);
        // The first group holds seven pictures but shows only six tiles. The sixth carries the
        // visible moreOverlay and opens the whole group, whose grid lists all seven.
        assertEquals(6, tiles.getAdapter().getItemCount());
        View last = tiles.findViewHolderForAdapterPosition(5).itemView;
        assertEquals(View.VISIBLE, last.findViewById(R.id.moreOverlay).getVisibility());
        last.findViewById(R.id.thumbnail).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaTimeLineViewActivity.class.getName(), next.getComponent().getClassName());
        MediaTimeLineViewActivity group = Robolectric.buildActivity(MediaTimeLineViewActivity.class, next).setup().get();
        settle(() -> HomeScreen.loaded(group.getSupportFragmentManager().findFragmentById(R.id.container)));
        assertEquals(7, ((MediaGridFragment) group.getSupportFragmentManager().findFragmentById(R.id.container)).getMediaAdapter().getItemCount());
    }

    @Test
    public void theOldTimelineDrawsAMarkedLineBesideEachGroup() throws Exception {
        useOldTimeline();
        MediaTimeLineOldActivity screen = openTimeline(MediaTimeLineOldActivity.class);
        RecyclerView groups = groupList(screen);
        TypedValue primary = new TypedValue();
        screen.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        // The first, middle and last rows get distinct view types from the adapter, 1, 0 and 2
        // here.
        int[] types = {1, 0, 2};
        for (int row = 0; row < 3; row++) {
            assertEquals(types[row], groups.getAdapter().getItemViewType(row));
            TimelineView line = groups.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.timelineView);
            // The line is drawn into a bitmap of its own size. Its centre pixel must be the
            // theme's resolved primary colour, and a pixel one row below its top a fixed colour.
            Bitmap drawn = Bitmap.createBitmap(line.getWidth(), line.getHeight(), Bitmap.Config.ARGB_8888);
            line.draw(new Canvas(drawn));
            assertEquals(primary.data, drawn.getPixel(line.getWidth() / 2, line.getHeight() / 2));
            assertEquals(0xFFAAAAAA, drawn.getPixel(line.getWidth() / 2, 1));
            assertEquals(label(row), ((TextView) groups.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.dateText)).getText().toString());
        }
    }
}
