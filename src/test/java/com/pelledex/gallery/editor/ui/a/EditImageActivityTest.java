package com.pelledex.gallery.editor.ui.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pelledex.gallery.R;
import com.pelledex.gallery.ShadowMediaScanner;
import com.pelledex.gallery.lib.crop.CropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import mediaprovider.FolderMediaProvider;
import unnamed.FileSizeUtils;

/** The photo editor over a 200x100 checkerboard picture opened from the viewer's Edit action. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowMediaScanner.class)
public class EditImageActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private File media;
    private File picture;
    private EditImageActivity editor;

    static void settle() throws InterruptedException {
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
    }

    @Before
    public void start() throws Exception {
        media = new File("target/editor-media");
        if (media.exists()) {
            try (Stream<Path> old = Files.walk(media.toPath())) {
                old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        picture = new File(media, "Camera/IMG_1.png");
        picture.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        for (int y = 0; y < 100; y += 4) {
            for (int x = (y / 4) % 2 * 4; x < 200; x += 8) canvas.drawRect(x, y, x + 4, y + 4, paint);
        }
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowEnvironment.setExternalStorageDirectory(media.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(media.toPath());
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FolderMediaProvider.setRoot(media);
        Robolectric.setupContentProvider(FolderMediaProvider.class, "media");

        Activity viewer = Robolectric.buildActivity(Activity.class).setup().get();
        FileSizeUtils.editImage(viewer, picture);
        Intent intent = shadowOf(viewer).getNextStartedActivity();
        editor = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        for (int i = 0; i < 6 && editor.imageWidth == 0; i++) settle();
        assertNotEquals(0, editor.imageWidth);
    }

    /** Clicks the editor's tool (crop 0, adjust 1, filter 2, mosaic 3, paint 4, sticker 5, text 6). */
    private ShadowActivity.IntentForResult openTool(int index) throws InterruptedException {
        ViewGroup tools = (ViewGroup) editor.binding.editTools.getChildAt(0);
        tools.getChildAt(index).performClick();
        settle();
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    /** Runs the tool screen, lets act work on it, and hands its result back to the editor. */
    private <T extends Activity> T runTool(ShadowActivity.IntentForResult request, Class<T> type) throws InterruptedException {
        T tool = Robolectric.buildActivity(type, request.intent).setup().get();
        settle();
        return tool;
    }

    private void returnResult(ShadowActivity.IntentForResult request, Activity tool) throws InterruptedException {
        assertTrue(tool.isFinishing());
        shadowOf(editor).receiveResult(request.intent, shadowOf(tool).getResultCode(), shadowOf(tool).getResultIntent());
        settle();
    }

    /** Saves through the editor's Save button and returns the Gallery_<time>.png written. */
    private Bitmap save() throws InterruptedException {
        editor.findViewById(R.id.btnSave).performClick();
        settle();
        File[] saved = new File(media, "DCIM/Gallery").listFiles((dir, name) -> name.startsWith("Gallery_") && name.endsWith(".png"));
        assertNotNull(saved);
        assertEquals(1, saved.length);
        return BitmapFactory.decodeFile(saved[0].getPath());
    }

    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void cropToASquareSavesASquare() throws Exception {
        ShadowActivity.IntentForResult request = openTool(0);
        assertEquals(CropActivity.class.getName(), request.intent.getComponent().getClassName());
        CropActivity crop = runTool(request, CropActivity.class);
        View view = crop.findViewById(R.id.crop_image_view);
        // the picture is fitted to the view and the crop window is its centred 80%: drag the
        // window's right-bottom corner left until it is as wide as it is high
        float inner = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        float innerH = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        float scale = Math.min(inner / 200f, innerH / 100f);
        float cx = view.getPaddingLeft() + inner / 2f;
        float cy = view.getPaddingTop() + innerH / 2f;
        float w = 160 * scale;
        float h = 80 * scale;
        drag(view, cx + w / 2, cy + h / 2, cx - w / 2 + h, cy + h / 2);
        crop.onOptionsItemSelected(new RoboMenuItem(R.id.action_crop_done));
        settle();
        returnResult(request, crop);
        Bitmap saved = save();
        assertEquals(80, saved.getWidth());
        assertEquals(80, saved.getHeight());
    }
}
