/*
 * Opens the folder picker with storage access granted and checks both ways out. The check button
 * finishes with RESULT_OK and the shown folder's path in the data extra. Back at the top of the
 * tree finishes with RESULT_CANCELED.
 */
package com.pelledex.gallery.ui.activity.b.pick.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ViewerMedia;

/** The folder picker returns the folder it shows, in "data"; leaving it gives CANCELED. */
@RunWith(RobolectricTestRunner.class)
public class FolderPickActivityTest {

    @Test
    public void theCheckButtonReturnsTheFolderShownInData() {
        ViewerMedia.grantStorage();
        FolderPickActivity picker = Robolectric.buildActivity(FolderPickActivity.class).setup().get();
        // Half a second of main-looper time lets the picker show its starting folder before the
        // button or back is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        picker.binding.btnSelected.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The browser starts at the top of the storage tree
        assertEquals("/mnt", shadowOf(picker).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void backAtTheTopGivesCanceled() {
        ViewerMedia.grantStorage();
        FolderPickActivity picker = Robolectric.buildActivity(FolderPickActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The picker is still at its starting folder, so back leaves the screen instead of moving
        // up a level.
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }
}
