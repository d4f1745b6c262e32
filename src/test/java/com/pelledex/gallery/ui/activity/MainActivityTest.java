package com.pelledex.gallery.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.pelledex.gallery.SampleMediaAccess;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.MediaGridFragment;
import unnamed.MediaItem4;

/** The home screen over five pictures in two folders and one video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private MainActivity main;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SampleMediaAccess.register();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
    }

    private int mediaOnPage(int page) {
        MediaGridFragment fragment = (MediaGridFragment) main.pagerAdapter.getItem(page);
        int count = 0;
        for (int i = 0; i < fragment.getMediaAdapter().getItemCount(); i++) {
            if (fragment.getMediaAdapter().getMediaItem(i) instanceof MediaItem4) count++;
        }
        return count;
    }

    @Test
    public void photosPageShowsThePicturesAndVideosPageTheVideo() {
        assertEquals(5, mediaOnPage(0));
        assertEquals(1, mediaOnPage(1));
    }

    @Test
    public void albumsPageListsEachFolderWithItsCount() throws Exception {
        main.getViewBinding().viewPager.setCurrentItem(2);
        settle();
        List<String> texts = new ArrayList<>();
        SampleMediaAccess.collectTexts(main.pagerAdapter.getItem(2).requireView(), texts);
        assertTrue(texts.toString(), texts.contains("Camera"));
        assertEquals("3", texts.get(texts.indexOf("Camera") + 1));
        assertEquals("2", texts.get(texts.indexOf("Screenshots") + 1));
    }
}
