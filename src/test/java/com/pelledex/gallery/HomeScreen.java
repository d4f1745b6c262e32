package com.pelledex.gallery;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.pelledex.gallery.ui.activity.MainActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.AlbumListFragment;
import unnamed.ItemClickListener;
import unnamed.MediaGridFragment;
import unnamed.MediaItem4;

/** The home screen as the user reaches it, for tests of the screens opened from it. */
public final class HomeScreen {
    private HomeScreen() {
    }

    /** Grants storage access and starts MainActivity over the media already registered. */
    public static MainActivity start() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The device's primary storage is there (its free space is read before a delete to the bin).
        android.os.Environment.getExternalStorageDirectory().mkdirs();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(() -> loaded(main.pagerAdapter.getItem(0)));
        return main;
    }

    /** Whether the page shows the outcome of its load: a row of its list, or its empty note. */
    public static boolean loaded(Fragment page) {
        View view = page.getView();
        if (view == null) return false;
        View empty = view.findViewById(R.id.emptyLayout);
        return ((RecyclerView) view.findViewById(R.id.recyclerView)).getChildCount() > 0 || empty != null && empty.getVisibility() == View.VISIBLE;
    }

    /** Runs what the main looper has due, its clock 5 s on (posts, animations); waits for no background work. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** Runs the main looper (its clock 10 ms a step) while background work goes on, until the condition holds; fails after 30 s. */
    public static void settle(BooleanSupplier until) {
        long end = System.currentTimeMillis() + 30_000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        while (!until.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("still waiting after 30 s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * Waits for a recycle-bin or vault page to show its load. The page opens its databases in the background; a
     * first load that ran before they were open ends showing nothing, and the page is then loaded again from the
     * screen's Scan, as a user would (its pull-to-refresh is off until a first result shows).
     */
    public static void settleBinOrVaultPage(Activity screen, MediaGridFragment page) {
        settle(() -> page.getRecycleBin() != null && page.getVault() != null && (loaded(page) || !loading(page)));
        if (!loaded(page)) shadowOf(screen).clickMenuItem(R.id.action_scan);
        settle(() -> loaded(page));
    }

    /** Whether the page's own load still runs (the page tells it nowhere else). */
    private static boolean loading(MediaGridFragment page) {
        try {
            Field loading = MediaGridFragment.class.getDeclaredField("loading");
            loading.setAccessible(true);
            return loading.getBoolean(page);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the crop view shows its picture (decoded off the main thread; the view tells it nowhere else). */
    public static boolean cropShown(CropImageView view) {
        try {
            Field bitmap = CropImageView.class.getDeclaredField("bitmap");
            bitmap.setAccessible(true);
            return bitmap.get(view) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Destroys the activities the test left alive, so that their fragments leave the static EventBus. */
    public static void closeScreens() {
        for (Stage stage : EnumSet.of(Stage.CREATED, Stage.STARTED, Stage.RESUMED, Stage.PAUSED, Stage.STOPPED, Stage.RESTARTED)) {
            for (Activity screen : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
            }
        }
    }

    /** Shows the Albums page and returns its fragment. */
    public static AlbumListFragment albumsPage(MainActivity main) throws InterruptedException {
        main.getViewBinding().viewPager.setCurrentItem(2);
        settle(() -> loaded(main.pagerAdapter.getItem(2)));
        return (AlbumListFragment) main.pagerAdapter.getItem(2);
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        SampleMediaAccess.collectTexts(view, texts);
        return texts;
    }

    /** The shown row of a list that carries the text, or null. */
    public static View row(View page, String text) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** The shown cell of a media grid that holds the file with this name, or null. */
    public static View cell(MediaGridFragment grid, String fileName) {
        RecyclerView list = grid.requireView().findViewById(R.id.recyclerView);
        for (int i = 0; i < grid.getMediaAdapter().getItemCount(); i++) {
            Object item = grid.getMediaAdapter().getMediaItem(i);
            if (item instanceof MediaItem4 && ((MediaItem4) item).getPath().endsWith("/" + fileName)) {
                RecyclerView.Adapter<?> shown = list.getAdapter();
                int row = shown instanceof ItemClickListener ? ((ItemClickListener) shown).toSectionedPosition(i) : i;
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
                return holder == null ? null : holder.itemView;
            }
        }
        return null;
    }

    /** Paths of the media a grid shows. */
    public static List<String> paths(MediaGridFragment grid) {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < grid.getMediaAdapter().getItemCount(); i++) {
            Object item = grid.getMediaAdapter().getMediaItem(i);
            if (item instanceof MediaItem4) paths.add(((MediaItem4) item).getPath());
        }
        return paths;
    }

    /** Runs an item of the selection bar (shown while items are selected) of a list screen. */
    public static void selectionAction(android.app.Activity screen, int id) {
        androidx.appcompat.widget.Toolbar bar = screen.findViewById(R.id.selectionToolbar);
        bar.getMenu().performIdentifierAction(id, 0);
    }

    /** Presses the positive button of the dialog shown last (platform or AppCompat). */
    public static void confirm() throws InterruptedException {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
        settle();
    }

    /** The first text field inside the view. */
    public static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The next activity started whose class is the given one (others started before are skipped). */
    public static Intent nextStarted(Class<?> screen) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) return intent;
        }
        return null;
    }
}
