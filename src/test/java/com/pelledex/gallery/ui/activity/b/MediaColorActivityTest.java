/*
 * Reaches MediaColorActivity from the home screen's drawer, after granting storage permissions and
 * registering the sample media. It then waits until the first grid page shows all five pictures.
 * shown() returns the grid's MediaItem4 entries as file names sorted, so their order on screen
 * doesn't matter. Tests read the colour table through its DAO on a separate thread, pick a hue by
 * touching the ColorPicker in the colour dialog, and set the match rate to zero with the BSBar in
 * a second dialog. menu() triggers a toolbar action and returns the newest dialog.
 */
package com.pelledex.gallery.ui.activity.b;

import static com.pelledex.gallery.HomeScreen.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.pelledex.gallery.HomeScreen;
import com.pelledex.gallery.R;
import com.pelledex.gallery.SampleMediaAccess;
import com.pelledex.gallery.app.App;
import com.pelledex.gallery.ui.activity.MainActivity;
import com.pelledex.gallery.view.bsbar.BSBar;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ColorPicker;
import unnamed.MediaColor;
import unnamed.MediaGridFragment;
import unnamed.MediaItem4;

/**
 * Media by colour, opened from the home screen's drawer, over the sample pictures: IMG_1 red,
 * IMG_2 green, IMG_3 blue, Screenshot_4 yellow and Screenshot_5 magenta.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaColorActivityTest {

    private Application app;
    private MediaColorActivity colours;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SampleMediaAccess.register();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.getViewBinding().navLayout.niMediacolor.findViewById(R.id.clickArea).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaColorActivity.class.getName(), next.getComponent().getClassName());
        colours = Robolectric.buildActivity(MediaColorActivity.class, next).setup().get();
        // Waits until all five sample pictures are listed before any test begins.
        settle(() -> shown().size() == 5);
    }

    @After
    public void closeScreens() {
        HomeScreen.closeScreens();
    }

    private List<String> shown() {
        MediaGridFragment grid = (MediaGridFragment) colours.pagerAdapter.getItem(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getMediaAdapter().getItemCount(); i++) {
            if (grid.getMediaAdapter().getMediaItem(i) instanceof MediaItem4) {
                names.add(new File(((MediaItem4) grid.getMediaAdapter().getMediaItem(i)).getPath()).getName());
            }
        }
        // Sorted in natural String order, so the result can be compared with a fixed list.
        names.sort(null);
        return names;
    }

    /**
     * Returns the view itself or its first descendant of the given type, searched depth-first, or
     * null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private AlertDialog menu(int id) {
        colours.getBinding().toolbarLayout.toolbar.getMenu().performIdentifierAction(id, 0);
        // Lets the dialog the action posted appear before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void eachShownPictureKeepsItsColourInTheTable() throws Exception {
        List<MediaColor> rows = new ArrayList<>();
        // Rows are fetched on a separate thread. join() waits for it and also makes the list's new
        // contents visible to this thread.
        Thread reader = new Thread(() -> rows.addAll(App.getInstance().getDatabase().getMediaColorDao().getAll()));
        reader.start();
        reader.join();
        // One row for each of the five sample pictures.
        assertEquals(5, rows.size());
        for (MediaColor row : rows) {
            if (row.getData().endsWith("IMG_1.png")) {
                int dominant = Integer.parseInt(row.getD());
                // The value from the IMG_1 row is parsed as a decimal int and must be a strong
                // red: red above 200, green and blue below 40. On failure the message shows it in
                // hex.
                assertTrue(Integer.toHexString(dominant), Color.red(dominant) > 200 && Color.green(dominant) < 40 && Color.blue(dominant) < 40);
            }
        }
        assertEquals(List.of("IMG_1.png", "IMG_2.png", "IMG_3.png", "Screenshot_4.png", "Screenshot_5.png"), shown());
    }

    @Test
    public void pickingRedListsTheRedPictureAndNotTheBlueOne() throws Exception {
        AlertDialog dialog = menu(R.id.action_color);
        ColorPicker picker = find(dialog.getWindow().getDecorView(), ColorPicker.class);
        // The outermost ring's circle at the right edge: hue 0 (red) at full saturation.
        float x = picker.getWidth() - picker.getWidth() / 12f, y = picker.getHeight() / 2f;
        // For a picker 600 px wide, x is 600 − 50 = 550. Only an ACTION_UP at that point is sent,
        // with no DOWN before it.
        picker.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // The positive button applies the chosen colour to the grid.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // At the starting match rate (255) yellow and magenta lie near enough to red; green and blue do not.
        settle(() -> shown().equals(List.of("IMG_1.png", "Screenshot_4.png", "Screenshot_5.png")));
    }

    @Test
    public void aMatchRateThatMatchesNothingShowsTheEmptyState() throws Exception {
        AlertDialog pick = menu(R.id.action_color);
        // Confirms a colour first without touching the picker, so a match rate can be set against
        // it.
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        AlertDialog rate = menu(R.id.action_color_distant);
        // Progress 0 is the strictest match rate, so no picture is close enough.
        find(rate.getWindow().getDecorView(), BSBar.class).setProgress(0);
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> shown().isEmpty());
        View page = colours.pagerAdapter.getItem(0).requireView();
        // An empty result must show the page's empty layout, not just an empty grid.
        assertEquals(View.VISIBLE, page.findViewById(R.id.emptyLayout).getVisibility());
    }
}
