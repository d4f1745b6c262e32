/*
 * Builds ExtraActivity under Robolectric and checks two things. The first child of its content
 * view must be exactly a FrameLayout, since getClass() rules out subclasses, and the activity must
 * not finish itself after setup.
 */
package com.pelledex.gallery.ui.activity.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtraActivityTest {

    @Test
    public void showsItsLayout() {
        ExtraActivity activity = Robolectric.buildActivity(ExtraActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(FrameLayout.class, content.getChildAt(0).getClass());
        assertFalse(activity.isFinishing());
    }
}
