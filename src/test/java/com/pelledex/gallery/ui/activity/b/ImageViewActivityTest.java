package com.pelledex.gallery.ui.activity.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelledex.gallery.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import unnamed.ViewerMedia;

/** The single-picture viewer that other apps open with VIEW. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewActivityTest {

    @Test
    public void viewIntentForAPictureFileShowsIt() throws Exception {
        ShadowLog.stream = System.out;
        File picture = new File(ViewerMedia.register(), "Camera/IMG_2.png");
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(picture), "image/png");
        assertEquals(ImageViewActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, view).setup().get();
        ViewerMedia.settle();
        assertFalse(viewer.isFinishing());
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) viewer.findViewById(R.id.photo_full_image)).getDrawable();
        assertEquals(Color.GREEN, shown.getBitmap().getPixel(shown.getBitmap().getWidth() / 2, shown.getBitmap().getHeight() / 2));
        String title = ((TextView) viewer.findViewById(R.id.advanced_full_title)).getText().toString();
        assertTrue(title, title.startsWith("IMG_2"));
    }
}
