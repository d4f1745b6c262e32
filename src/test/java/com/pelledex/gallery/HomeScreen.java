package com.pelledex.gallery;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelledex.gallery.ui.activity.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
        settle();
        return main;
    }

    /** Runs the main looper and lets the loaders' threads finish. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            Thread.sleep(60);
        }
    }

    /** Shows the Albums page and returns its fragment. */
    public static AlbumListFragment albumsPage(MainActivity main) throws InterruptedException {
        main.getViewBinding().viewPager.setCurrentItem(2);
        settle();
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
