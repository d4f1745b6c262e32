/*
 * Covers AdActivity while no ad ever fills. An offline start shows a toast and finishes. A full
 * setup finishes once the load fails. Two tests stop at create(), so the loading state can be
 * tapped before start and resume run.
 */
package com.pelledex.gallery.ui.activity.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.pelledex.gallery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The native-ad screen; the ad stand-ins never fill, so the screen closes after its load fails. */
@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    @Test
    public void offlineItToastsAndCloses() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the activity sees as offline. It must then show the
        // no-connection toast and finish during setup.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AdActivity activity = Robolectric.buildActivity(AdActivity.class).setup().get();
        assertEquals(activity.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAdNeverFillsSoTheScreenCloses() {
        AdActivity activity = Robolectric.buildActivity(AdActivity.class).setup().get();
        // A full setup alone is enough for the failed load to finish the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refreshIsIgnoredWhileTheAdLoads() {
        // Stopping at create() leaves the screen as it is while loading. The first child of
        // statusLayout is then tapped.
        AdActivity activity = Robolectric.buildActivity(AdActivity.class).create().get();
        ((ViewGroup) activity.findViewById(R.id.statusLayout)).getChildAt(0).performClick();
        // After the tap, the status layout stays shown and the loading view stays hidden, so a
        // refresh during loading changes nothing.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.statusLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ad_loading_view).getVisibility());
    }

    @Test
    public void watchVideoIsIgnoredWhileHiddenAndCloseFinishes() {
        AdActivity activity = Robolectric.buildActivity(AdActivity.class).create().get();
        // The video button is hidden at this point, so clicking it must not finish the activity,
        // while the side button does.
        activity.findViewById(R.id.videoButton).performClick();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.sideButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
