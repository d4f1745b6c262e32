/*
 * Puts a 200x100 picture of blue and white stripes at Camera/IMG_1.png in a freshly emptied
 * folder, serves that folder through FolderMediaProvider, opens the picture from a plain activity
 * with FileSizeUtils.editImage, and waits until the editor knows the image width. The tool tests
 * follow one chain: openTool clicks a tool and takes the activity the editor started for result,
 * runTool builds that screen from the request intent, the test drives it, returnResult hands its
 * result back to the editor, and save presses Save and decodes the one Gallery_*.png written under
 * DCIM/Gallery. The text tests stay inside the editor's own text mode and never start a tool
 * screen. Every wait polls a condition with HomeScreen.settle while posted work runs.
 */
package com.pelledex.gallery.editor.ui.a;

import static com.pelledex.gallery.HomeScreen.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.graphics.Typeface;
import android.widget.GridView;
import android.widget.SeekBar;
import android.net.Uri;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.pelledex.gallery.HomeScreen;
import com.pelledex.gallery.R;
import com.pelledex.gallery.ShadowGPUImage;
import com.pelledex.gallery.ShadowMediaScanner;
import com.pelledex.gallery.lib.crop.CropActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.After;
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
import org.robolectric.shadows.ShadowDialog;

import mediaprovider.FolderMediaProvider;
import unnamed.ColorPicker;
import unnamed.FileSizeUtils;
import unnamed.TextArtView;
import unnamed.ViewerMedia;

/** The photo editor over a 200x100 picture of thin blue and white stripes opened from the viewer's Edit action. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowMediaScanner.class, ShadowGPUImage.class, ShadowGPUImage.View.class})
public class EditImageActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private File media;
    private File picture;
    // Built in start and used by every test; openTool, returnResult and save all act on it.
    private EditImageActivity editor;

    @Before
    public void start() throws Exception {
        media = new File("target/editor-media");
        if (media.exists()) {
            try (Stream<Path> old = Files.walk(media.toPath())) {
                // Reverse order puts deeper paths before their parents, so each folder is empty by
                // the time it is deleted; save expects exactly one Gallery_ file, so files left
                // from an earlier run would break it.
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
        // Blue bands 3 px wide every 6 px: x 0 to 3 blue, 3 to 6 white, and so on, 34 bands in
        // all, the last clipped at x 200. Each column is one colour from top to bottom, which the
        // stroke test relies on.
        for (int x = 0; x < 200; x += 6) canvas.drawRect(x, 0, x + 3, 100, paint);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ViewerMedia.grantStorage(media);
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000; // GPUImage asks for OpenGL ES 2
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        // The root must be set before the provider is registered under the authority media.
        FolderMediaProvider.setRoot(media);
        Robolectric.setupContentProvider(FolderMediaProvider.class, "media");

        // A bare activity stands in for the viewer so that editImage has an activity to start the
        // editor from; the editor's intent is then read off it.
        Activity viewer = Robolectric.buildActivity(Activity.class).setup().get();
        FileSizeUtils.editImage(viewer, picture);
        Intent intent = shadowOf(viewer).getNextStartedActivity();
        editor = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        settle(() -> editor.imageWidth != 0);
        // Fails the test if the editor never loaded the picture within the wait.
        assertNotEquals(0, editor.imageWidth);
    }

    @After
    public void closeScreens() {
        HomeScreen.closeScreens();
    }

    /** Clicks the editor's tool (crop 0, adjust 1, filter 2, mosaic 3, paint 4, sticker 5, text 6). */
    private ShadowActivity.IntentForResult openTool(int index) throws InterruptedException {
        // The tool buttons are the children of editTools' first child, in the order given above.
        ViewGroup tools = (ViewGroup) editor.binding.editTools.getChildAt(0);
        tools.getChildAt(index).performClick();
        // peek waits without taking the request; the get below then takes it, so the next openTool
        // sees only a new one.
        settle(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    /** Runs the tool screen, lets act work on it, and hands its result back to the editor. */
    private <T extends Activity> T runTool(ShadowActivity.IntentForResult request, Class<T> type) throws InterruptedException {
        // Built from the editor's request so the tool gets the same extras, such as the image and
        // its size.
        T tool = Robolectric.buildActivity(type, request.intent).setup().get();
        // a tool shows its picture once it is loaded off the main thread (the crop screen has its own test)
        settle(() -> gone(tool, R.id.rl_loading) && gone(tool, R.id.dontTouch));
        return tool;
    }

    private static boolean gone(Activity screen, int id) {
        // A screen without one of these views counts as loaded for that view.
        return screen.findViewById(id) == null || screen.findViewById(id).getVisibility() == View.GONE;
    }

    private void returnResult(ShadowActivity.IntentForResult request, Activity tool) throws InterruptedException {
        // Waits for the tool to finish, then delivers its result code and intent to the editor as
        // onActivityResult would; the settle after it lets the editor load the returned image.
        settle(tool::isFinishing);
        shadowOf(editor).receiveResult(request.intent, shadowOf(tool).getResultCode(), shadowOf(tool).getResultIntent());
        settle();
    }

    /** Saves through the editor's Save button and returns the Gallery_<time>.png written. */
    private Bitmap save() throws InterruptedException {
        settle(() -> !editor.imageLoading); // Save does nothing while the picture loads
        editor.findViewById(R.id.btnSave).performClick();
        // The progress dialog's message changes to one starting with Saved to once the file is
        // written.
        settle(() -> editor.progressDialog.messageView.getText().toString().startsWith("Saved to"));
        // Only files named Gallery_*.png count; start emptied the folder, so exactly one should
        // exist.
        File[] saved = new File(media, "DCIM/Gallery").listFiles((dir, name) -> name.startsWith("Gallery_") && name.endsWith(".png"));
        assertNotNull(saved);
        assertEquals(1, saved.length);
        return BitmapFactory.decodeFile(saved[0].getPath());
    }

    private static void drag(View view, float x0, float y0, float x1, float y1) {
        // One DOWN, ten MOVEs at even steps 10 ms apart, then UP at 200 ms. From x 0 to 100 the
        // moves land at 10, 20, and so on up to 100.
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
        settle(() -> HomeScreen.cropShown((CropImageView) view));
        // the picture is fitted to the view and the crop window is its centred 80%: drag the
        // window's right-bottom corner left until it is as wide as it is high
        float inner = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        float innerH = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        // Fits the 200x100 picture inside the padded area: a 1000x1000 inner area gives min(5, 10)
        // = 5 view pixels per picture pixel.
        float scale = Math.min(inner / 200f, innerH / 100f);
        float cx = view.getPaddingLeft() + inner / 2f;
        float cy = view.getPaddingTop() + innerH / 2f;
        // The window is 80% of the picture, 160x80 picture pixels, turned into view pixels; at
        // scale 5 that is 800x400.
        float w = 160 * scale;
        float h = 80 * scale;
        // Moves the right-bottom corner from cx + w/2 to cx - w/2 + h, so the window is h wide; at
        // scale 5 it goes from cx + 400 to cx, giving 400x400 view pixels, or 80x80 in the
        // picture.
        drag(view, cx + w / 2, cy + h / 2, cx - w / 2 + h, cy + h / 2);
        // The menu handler is called directly with the done item, without a toolbar.
        crop.onOptionsItemSelected(new RoboMenuItem(R.id.action_crop_done));
        settle();
        returnResult(request, crop);
        Bitmap saved = save();
        // 80 is the window's height in picture pixels, 80% of 100.
        assertEquals(80, saved.getWidth());
        assertEquals(80, saved.getHeight());
    }

    /** How many pixels of row y differ from the original picture's (both read at the saved size). */
    private int changedInRow(Bitmap saved, int y) {
        // Scaled without filtering to the saved size, so pixels line up one to one; for a saved
        // picture of 200x100 the scale is one.
        Bitmap original = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(picture.getPath()), saved.getWidth(), saved.getHeight(), false);
        int changed = 0;
        for (int x = 0; x < saved.getWidth(); x++) {
            if (saved.getPixel(x, y) != original.getPixel(x, y)) changed++;
        }
        return changed;
    }

    private void strokeAcrossTheMiddle(MActivity mosaic) {
        View view = mosaic.findViewById(R.id.mosaic_view);
        // A level stroke through the middle row from 20% to 80% of the view's width.
        drag(view, view.getWidth() * 0.2f, view.getHeight() / 2f, view.getWidth() * 0.8f, view.getHeight() / 2f);
    }

    @Test
    public void aMosaicStrokeChangesThePixelsUnderIt() throws Exception {
        ShadowActivity.IntentForResult request = openTool(3);
        MActivity mosaic = runTool(request, MActivity.class);
        strokeAcrossTheMiddle(mosaic);
        // The tool's own Save, not the editor's.
        mosaic.findViewById(R.id.btnSave).performClick();
        settle();
        returnResult(request, mosaic);
        Bitmap saved = save();
        // each column of stripes is one colour from top to bottom, except where the stroke went
        int changed = 0;
        for (int x = 0; x < saved.getWidth(); x++) {
            if (saved.getPixel(x, saved.getHeight() / 2) != saved.getPixel(x, 1)) changed++;
        }
        // The stroke covers 60% of the width, so more than a quarter of the columns must differ
        // between the middle row and row 1.
        assertTrue(changed > saved.getWidth() / 4);
    }

    @Test
    public void cancellingAToolLeavesTheImageAsItWas() throws Exception {
        ShadowActivity.IntentForResult request = openTool(3);
        MActivity mosaic = runTool(request, MActivity.class);
        strokeAcrossTheMiddle(mosaic);
        // Back in the tool; whatever result it leaves is still handed back, so the test shows the
        // editor ignores it.
        mosaic.onBackPressed();
        settle();
        returnResult(request, mosaic);
        Bitmap saved = save();
        // Width 200 shows the picture was neither cropped nor rescaled.
        assertEquals(200, saved.getWidth());
        assertEquals(0, changedInRow(saved, saved.getHeight() / 2));
    }

    @Test
    public void addedTextAppearsInTheSavedImage() throws Exception {
        ViewGroup tools = (ViewGroup) editor.binding.editTools.getChildAt(0);
        // Index 6 enters the editor's text mode; no tool screen is started, so openTool's wait is
        // not used.
        tools.getChildAt(6).performClick();
        editor.findViewById(R.id.ivText).performClick();
        settle();
        TextArtView text = editor.selectedTextArt;
        assertNotNull(text);
        // double tap edits the text
        long t = SystemClock.uptimeMillis();
        // Two taps at one point 80 ms apart, each 30 ms long, make the double tap that opens the
        // edit dialog.
        text.textView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        text.textView.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, 10, 0));
        text.textView.dispatchTouchEvent(MotionEvent.obtain(t + 80, t + 80, MotionEvent.ACTION_DOWN, 10, 10, 0));
        text.textView.dispatchTouchEvent(MotionEvent.obtain(t + 80, t + 110, MotionEvent.ACTION_UP, 10, 10, 0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText("HELLO");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("HELLO", text.textView.getText().toString());
        editor.findViewById(R.id.btnSave).performClick(); // "Done" leaves text mode
        settle();
        Bitmap saved = save();
        int changed = 0;
        // Samples every second row; the sum of changed pixels must pass 50.
        for (int y = 0; y < saved.getHeight(); y += 2) changed += changedInRow(saved, y);
        assertTrue(changed > 50);
    }

    @Test
    public void adjustReturnsThePictureAtTheSizeTheEditorShowsAndSaveWritesIt() throws Exception {
        ShadowActivity.IntentForResult request = openTool(1);
        AActivity adjust = runTool(request, AActivity.class);
        adjust.findViewById(R.id.ivBrightness).performClick();
        ((SeekBar) adjust.findViewById(R.id.seekbar)).setProgress(80);
        adjust.findViewById(R.id.btnSave).performClick();
        settle(adjust::isFinishing);
        returnResult(request, adjust);
        // Index 1 means one edit step was recorded after the original at 0; imageUris.get(1) is
        // that step's image.
        assertEquals(1, editor.currentIndex);
        Bitmap adjusted = BitmapFactory.decodeStream(app.getContentResolver().openInputStream((Uri) editor.imageUris.get(1)));
        // WIDTH and HEIGHT are the extras the editor sent; the returned picture must match them
        // exactly.
        assertEquals(request.intent.getIntExtra("WIDTH", 0), adjusted.getWidth());
        assertEquals(request.intent.getIntExtra("HEIGHT", 0), adjusted.getHeight());
        settle(() -> !editor.imageLoading);
        Bitmap saved = save();
        assertEquals(adjusted.getWidth(), saved.getWidth());
        assertEquals(adjusted.getHeight(), saved.getHeight());
    }

    @Test
    public void filterReturnsTheFilteredImageToTheEditor() throws Exception {
        ShadowActivity.IntentForResult request = openTool(2);
        FActivity filter = runTool(request, FActivity.class);
        RecyclerView filters = filter.findViewById(R.id.recyclerviewfilter);
        // Picks the entry at adapter position 1; findViewHolderForAdapterPosition needs that row
        // laid out.
        filters.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        filter.findViewById(R.id.btnSave).performClick();
        settle();
        returnResult(request, filter);
        // A current index of 1 shows the editor took the filtered result as a new step.
        assertEquals(1, editor.currentIndex);
    }

    @Test
    public void aStickerAppearsInTheSavedImage() throws Exception {
        ShadowActivity.IntentForResult request = openTool(5);
        SActivity sticker = runTool(request, SActivity.class);
        sticker.findViewById(R.id.rlAddSticker).performClick();
        settle();
        // The picker is the fragment added under the tag sticker.
        Fragment picker = sticker.getSupportFragmentManager().findFragmentByTag("sticker");
        GridView grid = picker.requireView().findViewById(R.id.grid);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Bitmap blank = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // Merging onto a blank bitmap differs from the blank only once a sticker has been placed,
        // so this waits for the grid click to take effect.
        settle(() -> !SActivity.getStickerView(sticker).mergeStickers(blank).sameAs(blank));
        sticker.findViewById(R.id.btnSave).performClick();
        settle();
        returnResult(request, sticker);
        Bitmap saved = save();
        int changed = 0;
        for (int y = 0; y < saved.getHeight(); y++) changed += changedInRow(saved, y);
        assertTrue(changed > 8); // the placeholder stickers are 16 px squares
    }

    /** Enters text mode and adds a text; its tools are panel children 1 fonts, 2 colour. */
    private TextArtView addText() throws InterruptedException {
        ViewGroup tools = (ViewGroup) editor.binding.editTools.getChildAt(0);
        tools.getChildAt(6).performClick();
        editor.findViewById(R.id.ivText).performClick();
        settle();
        return editor.selectedTextArt;
    }

    private View textTool(int index) {
        // Children of the text panel: 1 opens fonts, 2 the colour dialog.
        return ((ViewGroup) editor.findViewById(R.id.panel)).getChildAt(index);
    }

    @Test
    public void textMovesTurnsZoomsAndFlips() throws Exception {
        TextArtView text = addText();
        // A copy, since getLayoutParams returns the live object that the drag below changes.
        RelativeLayout.LayoutParams start = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) text.getLayoutParams());
        drag(text.textView, 20, 20, 26, 25);
        RelativeLayout.LayoutParams moved = (RelativeLayout.LayoutParams) text.getLayoutParams();
        // A move in either direction passes.
        assertTrue(moved.leftMargin != start.leftMargin || moved.topMargin != start.topMargin);
        drag(text.rotateButton, 300, 10, 200, 200);
        assertNotEquals(0f, text.getRotation(), 0.01f);
        int width = text.getLayoutParams().width;
        // Dragging the zoom handle 20 px to the left must change the width.
        drag(text.zoomButton, 100, 100, 80, 100);
        assertNotEquals(width, text.getLayoutParams().width);
        text.flipButton.performClick();
        // Flipping mirrors the text view around its y axis by turning it 180 degrees.
        assertEquals(180f, text.textView.getRotationY(), 0.01f);
    }

    @Test
    public void zoomingATurnedTextStretchesItAlongItsOwnHeight() throws Exception {
        TextArtView text = addText();
        text.setRotation(90f);
        int height = text.getHeight();
        // turned a quarter, the text's height runs along the screen's x axis
        drag(text.zoomButton, 200, 100, 150, 100);
        // A 50 px drag along x is expected to add 100 px to the height, within 2 px.
        assertEquals(height + 100, text.getLayoutParams().height, 2);
    }

    @Test
    public void aFontAndAColourApplyToTheSelectedText() throws Exception {
        TextArtView text = addText();
        Typeface before = text.textView.getTypeface();
        textTool(1).performClick();
        settle();
        GridView fonts = editor.findViewById(R.id.gridFontView);
        // The first font in the grid; the test only needs the typeface to change.
        fonts.performItemClick(fonts.getChildAt(0), 0, 0);
        assertNotEquals(before, text.textView.getTypeface());

        textTool(2).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPicker wheel = findWheel((ViewGroup) dialog.getWindow().getDecorView());
        long t = SystemClock.uptimeMillis();
        // A lone ACTION_UP 4 px inside the right edge, halfway down, picks the colour at that
        // spot.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, wheel.getWidth() - 4, wheel.getHeight() / 2f, 0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The text takes the colour the wheel reports as selected once the positive button's work
        // has run.
        assertEquals(wheel.getSelectedColor(), text.textView.getCurrentTextColor());
    }

    private static ColorPicker findWheel(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ColorPicker) return (ColorPicker) child;
            // Depth first; returns the first ColorPicker found, or null if the tree holds none. On
            // a hit the child's subtree is searched a second time to return it.
            if (child instanceof ViewGroup && findWheel((ViewGroup) child) != null) return findWheel((ViewGroup) child);
        }
        return null;
    }

    @Test
    public void backStepsOutOfTextMode() throws Exception {
        addText();
        assertTrue(editor.textMode);
        editor.onBackPressed();
        settle();
        assertFalse(editor.textMode);
        assertFalse(editor.isFinishing());
        // The text panel is hidden again and the editor keeps running.
        assertEquals(View.GONE, editor.binding.textTools.panel.getVisibility());
    }
}
