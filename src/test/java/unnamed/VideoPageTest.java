/*
 * Robolectric test that a tapped video page on the Videos tab of MainActivity opens VideoActivity
 * with the video's path, or opens a chooser around an ACTION_VIEW intent when the player setting
 * is off. Setup serves the sample media, opens tab 1, waits for its grid to load, clicks every
 * media cell and records the first MediaItem4 in the grid's adapter. tapPage clicks the first page
 * of the second pager adapter and returns the intent that click started.
 */
package unnamed;

import static com.pelledex.gallery.HomeScreen.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelledex.gallery.HomeScreen;
import com.pelledex.gallery.R;
import com.pelledex.gallery.OwnMedia;
import com.pelledex.gallery.ui.activity.MainActivity;
import com.pelledex.gallery.ui.activity.b.video.VideoActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A video opened from the Videos page plays in the built-in player, or in another app when the setting is off. */
@RunWith(RobolectricTestRunner.class)
public class VideoPageTest {

    private MainActivity main;
    private MediaItem4 video;

    @Before
    public void start() throws Exception {
        // Writes the five sample pictures and serves them as the device's media; both
        // registrations run before MainActivity is built, so its first load finds them.
        ViewerMedia.register();
        // the sample's video, on the storage that FileProvider shares
        OwnMedia.register(new File(Environment.getExternalStorageDirectory(), "Media"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.getViewBinding().viewPager.setCurrentItem(1);
        // Waits until the Videos fragment reports loaded, so the grid's rows exist before they are
        // clicked.
        settle(() -> HomeScreen.loaded(main.pagerAdapter.getItem(1)));
        MediaGridFragment videos = (MediaGridFragment) main.pagerAdapter.getItem(1);
        RecyclerView list = videos.requireView().findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof MediaGridAdapter.MediaViewHolder) list.getChildAt(i).performClick();
        }
        settle();
        // Scans from index 0 and stops at the first MediaItem4, so the grid must hold at least
        // one.
        for (int i = 0; video == null; i++) {
            if (videos.getMediaAdapter().getMediaItem(i) instanceof MediaItem4) video = (MediaItem4) videos.getMediaAdapter().getMediaItem(i);
        }
    }

    @After
    public void closeScreens() {
        HomeScreen.closeScreens();
    }

    private Intent tapPage() {
        View page = ((MediaPagerAdapter) main.adapters.get(1)).getPageHolder(0).view;
        page.performClick();
        settle();
        // Takes the tap's intent off Robolectric's queue of started activities; null means nothing
        // started.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void tappingTheVideoPagePlaysItInTheBuiltInPlayer() {
        Intent play = tapPage();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        // The extra named "position" holds the video's path, not an index.
        assertEquals(video.getPath(), play.getStringExtra("position"));
    }

    @Test
    public void withTheBuiltInPlayerOffTheVideoGoesToAnotherApp() {
        // Turned off before the tap, so the click builds a chooser around an ACTION_VIEW intent
        // instead of launching VideoActivity.
        AppSettings.of(main).setVideoPlayerEnabled(false);
        Intent chooser = tapPage();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_VIEW, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
