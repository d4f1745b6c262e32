/*
 * Reaches FaqHelpActivity the way a user would. Setup grants storage permissions, registers the
 * sample media and starts MainActivity. It then taps the drawer's FAQ item, checks that the
 * recorded intent names FaqHelpActivity, and builds the screen from that intent. Tests read the
 * FAQ list through the activity's binding and force a layout before fetching row views.
 * HomeScreen.closeScreens handles teardown.
 */
package com.pelledex.gallery.ui.activity.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelledex.gallery.HomeScreen;
import com.pelledex.gallery.R;
import com.pelledex.gallery.SampleMediaAccess;
import com.pelledex.gallery.ui.activity.MainActivity;
import com.pelledex.gallery.view.expandablelayout.ExpandableLayout;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The FAQ, opened from the home screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class FaqHelpActivityTest {

    private Application app;
    private FaqHelpActivity faq;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted before MainActivity is built, so its setup runs with storage access already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SampleMediaAccess.register();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idleFor moves the main looper's clock ahead two seconds, so delayed posts run as well as
        // pending ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.getViewBinding().navLayout.niFaqHelp.findViewById(R.id.clickArea).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FaqHelpActivity.class.getName(), next.getComponent().getClassName());
        faq = Robolectric.buildActivity(FaqHelpActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @After
    public void closeScreens() {
        HomeScreen.closeScreens();
    }

    /**
     * The list is measured 1080 px wide with unbounded height, then laid out at that size, so
     * adapter positions get bound view holders. For an unbound position
     * findViewHolderForAdapterPosition returns null, and reading itemView would throw.
     */
    private View row(int position) {
        RecyclerView list = faq.getBinding().recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private boolean expanded(int position) {
        return ((ExpandableLayout) row(position).findViewById(R.id.expandable_layout)).isExpanded();
    }

    @Test
    public void sixteenQuestionsOfWhichATapExpandsOneAtATime() {
        assertEquals(16, faq.getBinding().recyclerView.getAdapter().getItemCount());
        assertFalse(expanded(0));
        // Opening row 0 first lets the later check show that opening row 3 closes it again.
        row(0).findViewById(R.id.expand_click).performClick();
        assertTrue(expanded(0));
        // Gives row 0's expansion a second of looper time to finish before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(3).findViewById(R.id.expand_click).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(expanded(3));
        // Only one row stays open: tapping row 3 collapsed row 0.
        assertFalse(expanded(0));
    }

    @Test
    public void theReportButtonOpensTheReportScreen() {
        // The started intent must name ReportActivity.
        faq.getBinding().reportButton.performClick();
        assertEquals(ReportActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
