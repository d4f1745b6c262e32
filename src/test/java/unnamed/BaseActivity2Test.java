/*
 * A Robolectric test that moves one real file through BaseActivity2.copyMoveFiles and checks both
 * the disk and the media index, which it queries through the content resolver. Setup grants the
 * storage permissions and writes a four-byte file under a fresh folder. It then points
 * FolderMediaProvider at that root and registers it under the media authority before MainActivity
 * is built. run() blocks on the operation's completion callback, and indexed() looks for a row
 * whose DATA column equals the absolute path.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.database.Cursor;
import android.provider.MediaStore;

import com.pelledex.gallery.HomeScreen;
import com.pelledex.gallery.ui.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import mediaprovider.FolderMediaProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The file engine of the base activity chain, on real files: a move as the media grid calls it
 * (BaseActivity2.copyMoveFiles on the running home screen) takes the media index along.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivity2Test {

    private MainActivity main;
    private File root;
    private File picture;

    @Before
    public void start() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Both read and write storage permissions are granted before the activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // nanoTime gives each run its own folder, so files left by earlier runs do not affect the
        // checks.
        root = new File("target/engine-media/" + System.nanoTime());
        picture = new File(root, "Camera/IMG_1.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Any bytes do; the test only checks where the file ends up and whether it is indexed.
            out.write(new byte[]{1, 2, 3, 4});
        }
        // The provider's root is set and the provider registered before MainActivity is built, so
        // the activity's queries reach this folder.
        FolderMediaProvider.setRoot(root);
        Robolectric.setupContentProvider(FolderMediaProvider.class, "media");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void closeScreens() {
        HomeScreen.closeScreens();
    }

    private static FileDirItem item(File file) {
        // Wraps the file as a non-directory FileDirItem carrying its absolute path, name and
        // current length.
        return new FileDirItem(file.getAbsolutePath(), file.getName(), false, 0, file.length());
    }

    /** Runs one operation the way MediaGridFragment does and waits for its callback. */
    private void run(BaseActivity2.OperationType type, File file, String destination) {
        AtomicBoolean done = new AtomicBoolean();
        // Source folder is the file's own parent; the copy mode comes from AppSettings for main.
        BaseActivity2.copyMoveFiles(main, main, null, Collections.singletonList(item(file)),
                file.getParent(), destination, type, true, AppSettings.of(main).getCopyMode(), null, null,
                path -> {
                    // Sets the flag that settle waits on; Unit.INSTANCE is returned because the
                    // callback is a Kotlin function type.
                    done.set(true);
                    return Unit.INSTANCE;
                });
        HomeScreen.settle(done::get);
    }

    private boolean indexed(File file) {
        try (Cursor c = main.getContentResolver().query(MediaStore.Files.getContentUri("external"), null,
                MediaStore.MediaColumns.DATA + " = ?", new String[]{file.getAbsolutePath()}, null)) {
            // A null cursor and an empty cursor both mean the path has no index row.
            return c != null && c.moveToFirst();
        }
    }

    @Test
    public void moveTakesTheFileOverAndDropsTheOldRow() {
        File moved = new File(root, "Moved/IMG_1.png");
        // The destination is the folder Moved, so the file keeps the name IMG_1.png there.
        run(BaseActivity2.OperationType.MOVE, picture, moved.getParent());
        assertFalse(picture.exists());
        // The old path must have lost its index row, and the new path must have gained one.
        assertFalse(indexed(picture));
        assertTrue(moved.exists());
        assertTrue(indexed(moved));
    }
}
