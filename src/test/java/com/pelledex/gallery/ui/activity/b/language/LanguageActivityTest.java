/*
 * Opens the language chooser, taps its third entry and checks the whole outcome: the saved
 * preference, the app's active locale, and a restart of the home screen while the chooser
 * finishes.
 */
package com.pelledex.gallery.ui.activity.b.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.pelledex.gallery.R;
import com.pelledex.gallery.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPrefs;
import unnamed.PrefManager;

/** The language chooser opened from settings. */
@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aChosenLanguageIsSavedAppliedAndTheHomeScreenRestarted() {
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        RecyclerView list = language.findViewById(R.id.recycler_view);
        // Position 2 is expected to be saved as index 2 and applied as the locale es.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Idling the main looper runs anything the click posted before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, AppPrefs.get(app).getInt(PrefManager.Keys.LANGUAGE, 0));
        assertEquals("es", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(language.isFinishing());
    }
}
