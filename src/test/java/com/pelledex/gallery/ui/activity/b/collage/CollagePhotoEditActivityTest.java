/*
 * Checks the collage editor's tools by rendering its puzzle view to a bitmap and sampling pixels
 * at fractions of a piece's area. start() writes four test pictures, opens the editor on the first
 * three and waits for three pieces; picture 3 is kept back for the replace test. Each picture is
 * black apart from a coloured top-left quarter. A sample at (0.25, 0.25) therefore shows the
 * picture's colour, and flips, rotation and replacement show up as that colour moving between
 * sample points. Touch helpers select pieces and drive the colour wheel that the background and
 * border tools open.
 */
package com.pelledex.gallery.ui.activity.b.collage;

import static com.pelledex.gallery.HomeScreen.settle;
import static com.pelledex.gallery.ui.activity.b.collage.CollagePhotoPickActivityTest.colourOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.pelledex.gallery.HomeScreen;
import com.pelledex.gallery.R;
import com.pelledex.gallery.ShadowMediaScanner;
import com.pelledex.gallery.ui.activity.MainActivity;
import com.pelledex.gallery.ui.activity.b.ImageViewActivity;
import com.pelledex.gallery.ui.activity.b.pick.media.IPActivity;

import java.io.File;
import java.util.ArrayList;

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

import unnamed.ColorPicker;
import unnamed.MediaGridFragment;
import unnamed.MediaItem4;
import unnamed.PuzzleView;

/** The collage editor over three pictures in a three-row template (each picture: a coloured top-left quarter on black). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowMediaScanner.class)
public class CollagePhotoEditActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private File media;
    private CollagePhotoEditActivity editor;
    private PuzzleView puzzle;

    @Before
    public void start() throws Exception {
        // Both storage permissions are granted up front, so the editor can read the pictures and
        // the save test can write the collage.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        media = CollagePhotoPickActivityTest.writePictures("collage-edit-media", 4);
        ArrayList<String> paths = new ArrayList<>();
        // Only IMG_0 to IMG_2 go in; IMG_3 stays on disk for the replace test.
        for (int i = 0; i < 3; i++) paths.add(new File(media, "Camera/IMG_" + i + ".png").getAbsolutePath());
        Intent intent = new Intent(app, CollagePhotoEditActivity.class).putStringArrayListExtra("photo_path", paths)
                .putExtra("type", 1).putExtra("piece_size", 3).putExtra("theme_id", 0);
        editor = Robolectric.buildActivity(CollagePhotoEditActivity.class, intent).setup().get();
        puzzle = editor.getBinding().puzzleView;
        // Pieces appear only after the pictures load, so every test starts with all three in
        // place.
        settle(() -> puzzle.getPieceCount() == 3);
        assertEquals(3, puzzle.getPieceCount());
    }

    @After
    public void closeScreens() {
        HomeScreen.closeScreens();
    }

    /**
     * getArea gives the piece's rectangle as fractions of the puzzle view, so each edge is scaled
     * by the view's width or height. On a view 400 wide, a left of 0.5 becomes x 200.
     */
    private RectF area(int piece) {
        RectF f = editor.puzzleLayout.getArea(piece);
        return new RectF(f.left * puzzle.getWidth(), f.top * puzzle.getHeight(), f.right * puzzle.getWidth(), f.bottom * puzzle.getHeight());
    }

    /** The colour drawn at (fx, fy) of the piece's area, as fractions of it. */
    private int pixel(int piece, float fx, float fy) {
        // The whole view is redrawn on each call, so a sample always reflects the latest state.
        Bitmap bitmap = Bitmap.createBitmap(puzzle.getWidth(), puzzle.getHeight(), Bitmap.Config.ARGB_8888);
        puzzle.draw(new Canvas(bitmap));
        RectF a = area(piece);
        // Example: for a piece area 300 wide starting at x 0, fx 0.25 samples x 75. The int cast
        // truncates toward zero.
        return bitmap.getPixel((int) (a.left + fx * a.width()), (int) (a.top + fy * a.height()));
    }

    /**
     * Colours match when red, green and blue each differ by less than 24, which absorbs scaling
     * and smoothing; alpha is ignored. For example, 0xFF0000 and 0xEE0505 match (differences 17, 5
     * and 5), while red and black do not.
     */
    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 24 && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24;
    }

    private void select(int piece) {
        RectF a = area(piece);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same spot 50 ms apart form a tap at the piece's centre. The
        // assertion then requires the view to have turned that tap into a selection.
        puzzle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a.centerX(), a.centerY(), 0));
        puzzle.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, a.centerX(), a.centerY(), 0));
        assertTrue(puzzle.hasSelectedPiece());
    }

    /**
     * Each tool button is pressed through its view, then settle runs so the change has been
     * applied before sampling.
     */
    private void click(int id) throws InterruptedException {
        editor.findViewById(id).performClick();
        settle();
    }

    /** Taps the colour wheel of the latest dialog near its right edge, presses ok and returns the colour picked. */
    private int pickColour() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPicker wheel = find((ViewGroup) dialog.getWindow().getDecorView());
        long t = SystemClock.uptimeMillis();
        // A single ACTION_UP four pixels inside the wheel's right edge, halfway down, picks a
        // colour.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, wheel.getWidth() - 4, wheel.getHeight() / 2f, 0));
        // The colour is read before OK, so the caller can compare the drawing with what the wheel
        // chose.
        int colour = wheel.getSelectedColor();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper delivers the effects of the OK click before the caller samples
        // pixels.
        shadowOf(Looper.getMainLooper()).idle();
        return colour;
    }

    /**
     * Depth-first search of the dialog's view tree for the colour wheel. It returns null when
     * there is none, and pickColour then fails on the touch.
     */
    private static ColorPicker find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ColorPicker) return (ColorPicker) child;
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) return find((ViewGroup) child);
        }
        return null;
    }

    @Test
    public void flipMirrorsTheSelectedPiece() throws Exception {
        // Before the flip the colour sits top-left. After a horizontal flip black takes its place
        // and the colour moves to the top-right quarter; a vertical flip then brings it down to
        // bottom-right.
        assertTrue(near(colourOf(0), pixel(0, 0.25f, 0.25f)));
        select(0);
        click(R.id.btnFlipHorizontal);
        assertTrue(near(Color.BLACK, pixel(0, 0.25f, 0.25f)));
        assertTrue(near(colourOf(0), pixel(0, 0.75f, 0.25f)));
        click(R.id.btnFlipVertical);
        assertTrue(near(colourOf(0), pixel(0, 0.75f, 0.75f)));
    }

    @Test
    public void rotateTurnsTheSelectedPiece() throws Exception {
        select(1);
        click(R.id.btnRotate);
        // Only checks that the colour has left the top-left sample point, not where it went.
        assertFalse(near(colourOf(1), pixel(1, 0.25f, 0.25f)));
    }

    @Test
    public void replacePutsThePickedPictureInTheSelectedPiece() throws Exception {
        select(0);
        click(R.id.btnReplace);
        // The replace tool asks the media picker for a picture by result. Delivering IMG_3 back as
        // that result completes the pick without the picker running.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(IPActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(301, request.requestCode);
        Uri picked = Uri.fromFile(new File(media, "Camera/IMG_3.png"));
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Picture 3's hue is 108 against picture 0's 0, so a top-left sample near colourOf(3)
        // proves the piece now shows the new picture.
        settle(() -> near(colourOf(3), pixel(0, 0.25f, 0.25f)));
        assertTrue(near(colourOf(3), pixel(0, 0.25f, 0.25f)));
    }

    @Test
    public void backgroundColourFillsTheGaps() throws Exception {
        click(R.id.btnBackgroundColor);
        int colour = pickColour();
        // Rules out white, so the gap check below cannot pass on a white background alone.
        assertNotEquals(Color.WHITE, colour);
        // The sample sits just inside piece 0's top-left corner, where the test expects the gap
        // around the piece to show the background colour.
        assertTrue(near(colour, pixel(0, 0.005f, 0.01f)));
    }

    @Test
    public void borderTurnsOnWithItsWidthAndColour() throws Exception {
        click(R.id.btnBorder);
        // The border tool both turns the outer line on and shows its width slider.
        assertTrue(puzzle.isNeedDrawOuterLine());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ssBorder).getVisibility());
        ((SeekBar) editor.findViewById(R.id.ssBorder)).setProgress(20);
        // The width is set to 20 before the colour is picked, so the sample at x 15, halfway down
        // the left edge, is expected to land inside the border.
        click(R.id.llBorderColor);
        int colour = pickColour();
        Bitmap bitmap = Bitmap.createBitmap(puzzle.getWidth(), puzzle.getHeight(), Bitmap.Config.ARGB_8888);
        puzzle.draw(new Canvas(bitmap));
        assertTrue(near(colour, bitmap.getPixel(15, puzzle.getHeight() / 2)));
    }

    @Test
    public void cornerRoundsThePieces() throws Exception {
        click(R.id.btnCorner);
        ((SeekBar) editor.findViewById(R.id.ssCornor)).setProgress(40);
        // With the corner slider at 40, the piece's extreme corner shows the white background
        // while the coloured quarter's centre is untouched.
        assertTrue(near(Color.WHITE, pixel(0, 0.03f, 0.03f)));
        assertTrue(near(colourOf(0), pixel(0, 0.25f, 0.25f)));
    }

    @Test
    public void paddingWidensTheGaps() throws Exception {
        click(R.id.btnPadding);
        ((SeekBar) editor.findViewById(R.id.ssPadding)).setProgress(30);
        // After padding 30, the point halfway across and 12 percent down piece 0's area is
        // expected to be gap, drawn white.
        assertTrue(near(Color.WHITE, pixel(0, 0.5f, 0.12f)));
    }

    @Test
    public void resetUndoesTheChanges() throws Exception {
        // Reset must both undo the flip and drop the selection.
        select(0);
        click(R.id.btnFlipHorizontal);
        click(R.id.resetButton);
        assertTrue(near(colourOf(0), pixel(0, 0.25f, 0.25f)));
        assertFalse(puzzle.hasSelectedPiece());
    }

    @Test
    public void saveWritesTheCollageIntoPhotosAndOpensIt() throws Exception {
        select(0);
        // The options handler is called directly with the save item's id, as if that menu entry
        // had been chosen.
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        // Saving ends by starting the viewer, so the test waits for that start before reading the
        // folder.
        settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        File[] saved = new File(media, "DCIM/Gallery/PhotoCollage").listFiles();
        // Exactly one file means a single collage was written into DCIM/Gallery/PhotoCollage under
        // the media root.
        assertEquals(1, saved.length);
        // These options come back holding the file's type and size, which must be PNG at the
        // view's own dimensions.
        BitmapFactory.Options size = new BitmapFactory.Options();
        BitmapFactory.decodeFile(saved[0].getPath(), size);
        assertEquals("image/png", size.outMimeType);
        assertEquals(puzzle.getWidth(), size.outWidth);
        assertEquals(puzzle.getHeight(), size.outHeight);
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        int[] pixels = new int[png.getWidth() * png.getHeight()];
        png.getPixels(pixels, 0, png.getWidth(), 0, 0, png.getWidth(), png.getHeight());
        // Piece 0 was selected before saving, so any pixel in the theme colour would mean the
        // selection frame was drawn into the file.
        for (int p : pixels) assertNotEquals("selection frame saved", editor.getAppPrefs().getThemeColor().data, p);
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer is opened on the saved file itself.
        assertEquals(saved[0].getAbsolutePath(), viewer.getData().getPath());

        // A fresh home screen must list the new file on its first page, which shows the collage
        // reached the media listing and not just the disk.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(() -> HomeScreen.loaded(main.pagerAdapter.getItem(0)));
        MediaGridFragment photos = (MediaGridFragment) main.pagerAdapter.getItem(0);
        boolean shown = false;
        for (int i = 0; i < photos.getMediaAdapter().getItemCount(); i++) {
            Object item = photos.getMediaAdapter().getMediaItem(i);
            // The flag accumulates over every entry, so the file may appear at any position.
            shown |= item instanceof MediaItem4 && saved[0].getAbsolutePath().equals(((MediaItem4) item).path);
        }
        assertTrue(shown);
    }
}
