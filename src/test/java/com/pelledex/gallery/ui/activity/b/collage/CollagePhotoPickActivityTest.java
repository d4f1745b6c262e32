/*
 * Tests the collage picker over ten generated pictures, and supplies the picture helpers the
 * editor test shares. writePictures rebuilds a media tree on disk and serves it through the folder
 * media provider. colourOf gives each picture a distinct colour, so a piece's content can be
 * identified by pixel. Each test taps photos in order through tapPhoto, which waits for the
 * template previews to show one piece per selected photo, capped at nine. The tests then open the
 * editor from a template, untick a photo mid-decode, push past the nine-photo limit and press
 * back.
 */
package com.pelledex.gallery.ui.activity.b.collage;

import static com.pelledex.gallery.HomeScreen.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelledex.gallery.HomeScreen;
import com.pelledex.gallery.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Stream;

import mediaprovider.FolderMediaProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import unnamed.PuzzleView;
import unnamed.ViewerMedia;

/** The collage picker over ten pictures: select, the limit of nine, back, and a template into the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollagePhotoPickActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private CollagePhotoPickActivity picker;

    /** The colour of picture i's top-left quarter (the rest is black). */
    static int colourOf(int i) {
        // Hue steps of 36 degrees at full saturation and value give pictures 0 to 9 ten distinct
        // hues, from 0 to 324. Picture 0 is pure red, and picture 3 sits at hue 108.
        return Color.HSVToColor(new float[]{i * 36f, 1f, 1f});
    }

    /** count pictures in target/name/Camera, served as the shared storage and the media folder. */
    static File writePictures(String name, int count) throws Exception {
        // Pictures go in a Camera folder under target/name, which makes Camera the album name.
        File dir = new File("target/" + name + "/Camera");
        if (dir.getParentFile().exists()) {
            // Deletes the previous run's tree. Reverse order visits children before their folders,
            // because File.delete cannot remove a non-empty directory.
            try (Stream<Path> old = Files.walk(dir.getParentFile().toPath())) {
                old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        dir.mkdirs();
        Paint paint = new Paint();
        for (int i = 0; i < count; i++) {
            // Each picture is 80 by 60 pixels, black except for a 40 by 30 top-left rectangle,
            // exactly one quarter of the area.
            Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.BLACK);
            paint.setColor(colourOf(i));
            canvas.drawRect(0, 0, 40, 30, paint);
            try (FileOutputStream out = new FileOutputStream(new File(dir, "IMG_" + i + ".png"))) {
                // PNG is lossless, so the colours read back unchanged.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // The parent of Camera, not Camera itself, becomes the root, so Camera shows up as a
        // folder under it.
        ViewerMedia.grantStorage(dir.getParentFile());
        FolderMediaProvider.setRoot(dir.getParentFile());
        // The provider is set up under the authority media only after its root has been set.
        Robolectric.setupContentProvider(FolderMediaProvider.class, "media");
        return dir.getParentFile();
    }

    @Before
    public void start() throws Exception {
        writePictures("collage-media", 10);
        picker = Robolectric.buildActivity(CollagePhotoPickActivity.class).setup().get();
        // The picker is usable once the photo list has at least one row.
        settle(() -> ((RecyclerView) picker.findViewById(R.id.photoList)).getChildCount() > 0);
    }

    @After
    public void closeScreens() {
        HomeScreen.closeScreens();
    }

    /** Taps the photo at position (tests tap them in order) and waits until the templates hold as many pieces (at most 9). */
    private void tapPhoto(int position) throws InterruptedException {
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.photoList);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        RecyclerView themes = picker.findViewById(R.id.puzzleList);
        // Position p means p + 1 photos are chosen. So the tenth tap (position 9) expects nine
        // pieces, the same as the ninth.
        settle(() -> themes.getChildCount() > 0 && ((PuzzleView) themes.getChildAt(0)).getPieceCount() == Math.min(position + 1, 9));
    }

    @Test
    public void threePicturesAndATemplateOpenTheEditorWithThreePieces() throws Exception {
        for (int i = 0; i < 3; i++) tapPhoto(i);
        RecyclerView themes = (RecyclerView) picker.findViewById(R.id.puzzleList);
        assertTrue(themes.getAdapter().getItemCount() > 0);
        themes.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The template tap only records the editor's intent. The editor is then built from that
        // intent to check it lays out one piece per path.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CollagePhotoEditActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getStringArrayListExtra("photo_path").size());

        CollagePhotoEditActivity editor = Robolectric.buildActivity(CollagePhotoEditActivity.class, intent).setup().get();
        settle(() -> editor.getBinding().puzzleView.getPieceCount() == 3);
        PuzzleView puzzle = editor.getBinding().puzzleView;
        assertEquals(3, editor.puzzleLayout.getPieceCount());
        assertEquals(3, puzzle.getPieceCount());
    }

    @Test
    public void aPictureUntickedBeforeItsDecodeEndsStaysOutOfTheCollage() throws Exception {
        tapPhoto(0);
        View second = ((RecyclerView) picker.findViewById(R.id.photoList)).findViewHolderForAdapterPosition(1).itemView;
        // This click and the next select and then unselect the second photo while its bitmap may
        // still be loading.
        second.performClick();
        second.performClick();
        ThreadPoolExecutor decoders = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Waits until AsyncTask's shared pool has no running or queued task, so a late decode for
        // the unticked photo has finished before the template is tapped.
        settle(() -> decoders.getActiveCount() == 0 && decoders.getQueue().isEmpty());
        ((RecyclerView) picker.findViewById(R.id.puzzleList)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Only the first photo reaches the editor.
        assertEquals(1, shadowOf(app).getNextStartedActivity().getStringArrayListExtra("photo_path").size());
    }

    @Test
    public void aTenthPictureIsRefused() throws Exception {
        for (int i = 0; i < 10; i++) tapPhoto(i);
        // The tenth tap is rejected with this toast, and the templates stay at nine pieces.
        assertEquals("Max 9 photo can selected", ShadowToast.getTextOfLatestToast());
        RecyclerView themes = (RecyclerView) picker.findViewById(R.id.puzzleList);
        assertEquals(9, ((PuzzleView) themes.getChildAt(0)).getPieceCount());
    }

    @Test
    public void backClearsTheSelectionFirst() throws Exception {
        tapPhoto(0);
        tapPhoto(1);
        // With photos selected, back clears them instead of closing: the screen stays open, the
        // preview hides and the template list empties.
        picker.onBackPressed();
        settle();
        assertFalse(picker.isFinishing());
        assertEquals(View.GONE, picker.findViewById(R.id.llCollagePreview).getVisibility());
        assertEquals(0, ((RecyclerView) picker.findViewById(R.id.puzzleList)).getAdapter().getItemCount());
    }
}
