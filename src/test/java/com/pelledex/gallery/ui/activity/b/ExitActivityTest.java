/*
 * Checks ExitActivity's promoted-app list and what its three buttons do. Each test builds a new
 * activity through start(), which also drains the main looper. One test first saves a
 * Base64-encoded JSON config to the default shared preferences, so the list shows those apps
 * instead of the built-in ones. Store-page taps are checked through the intents that Robolectric
 * records as started. The HTTPS proxy properties are set before every test and cleared after it.
 */
package com.pelledex.gallery.ui.activity.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.pelledex.gallery.R;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PrefKeys;

/** The exit screen's promoted apps and its Rate / Cancel / Exit buttons. */
@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    private Application app;

    @Before
    public void noOutsideHosts() {
        // Kept so tests can write its preferences and read the activities started through it.
        app = RuntimeEnvironment.getApplication();
        // The built-in list names icons on outside hosts: their loads go to a closed local port.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
    }

    @After
    public void restore() {
        // Cleared after each test so the proxy settings don't carry over to other tests running in
        // the same JVM.
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    private ExitActivity start() {
        // setup() runs the activity through create, start and resume, so its views exist when this
        // returns.
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // Runs whatever the activity posted to the main looper during setup, so the list's adapter
        // is filled before a test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static AdapterView<?> list(ExitActivity activity) {
        return activity.findViewById(R.id.exitList);
    }

    /**
     * Searches the view tree depth-first for the first Button whose text equals the given text
     * exactly. It returns null when none matches, so a caller's performClick then throws
     * NullPointerException.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void withoutASavedConfigTheBuiltInAppsAreListed() {
        ExitActivity activity = start();
        assertEquals(8, list(activity).getAdapter().getCount());
        assertEquals("Gallery Pro", ((ExitActivity.ExitItem) list(activity).getAdapter().getItem(0)).getName());
    }

    @Test
    public void theSavedConfigsAppsAreListedAndATapOpensTheirStorePage() {
        // A data URI, so this entry's icon needs no network load.
        String icon = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";
        // The apps sit under data.data.exit_data. Each has a name, an img and a pkg, and the pkg
        // builds the store link.
        String json = "{\"data\":{\"data\":{\"exit_data\":[{\"name\":\"Local One\",\"img\":\"" + icon
                + "\",\"pkg\":\"com.example.one\"},{\"name\":\"Local Two\",\"img\":\"" + icon + "\",\"pkg\":\"com.example.two\"}]}}}";
        // Written to the default preferences file name, which is the package name plus
        // "_preferences". commit() finishes the write before the activity is built and reads it.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString(PrefKeys.Key.CONFIG_DATA, Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT))
                .commit();
        ExitActivity activity = start();
        AdapterView<?> list = list(activity);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Local Two", ((ExitActivity.ExitItem) list.getAdapter().getItem(1)).getName());
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals("market://details?id=com.example.two", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateOpensThisAppsStorePageAndCancelAndExitClose() {
        ExitActivity activity = start();
        View root = activity.findViewById(android.R.id.content);
        // Buttons are found by their string resources, so a changed label doesn't break the
        // lookup.
        button(root, activity.getString(R.string.exit_rate)).performClick();
        Intent rate = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());
        button(root, activity.getString(R.string.exit_cancel)).performClick();
        assertTrue(activity.isFinishing());
        // Cancel has already finished the first activity, so Exit is checked on a second instance.
        ExitActivity again = start();
        button(again.findViewById(android.R.id.content), again.getString(R.string.exit_exit)).performClick();
        assertTrue(again.isFinishing());
    }
}
