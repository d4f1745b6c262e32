package com.pelledex.gallery.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelledex.gallery.app.App;

import java.util.Arrays;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.Album2;
import unnamed.FolderEntity;
import unnamed.InExcludeFolderDao;

/** The app's database as App opens it: folders, album covers and media colours. */
@RunWith(RobolectricTestRunner.class)
public class AppRoomDatabaseTest {

    private final AppRoomDatabase db = App.getInstance().getDatabase();

    /** Room refuses the main thread, as the app's callers know: each case runs on a worker. */
    private static void onWorker(Runnable body) throws Exception {
        Executors.newSingleThreadExecutor().submit(body).get();
    }

    @Test
    public void includedAndExcludedFoldersAreKeptApartByType() throws Exception {
        onWorker(() -> {
            InExcludeFolderDao dao = db.getInExcludeFolderDao();
            dao.insert(folder("/sdcard/DCIM", 1));
            dao.insert(folder("/sdcard/Download", 2));
            assertEquals(Arrays.asList("/sdcard/DCIM"), dao.getPaths(1));
            assertEquals(1, dao.countByPath("/sdcard/Download"));
            dao.delete(dao.getFolders(2).get(0).getId());
            assertEquals(0, dao.countByPath("/sdcard/Download"));
        });
    }

    @Test
    public void albumCoverIsInsertedThenReplaced() throws Exception {
        onWorker(() -> {
            Album2 album = new Album2(7, 42, "Camera", "/sdcard/DCIM/Camera", "image/png", 3, 0L);
            assertTrue(db.upsertAlbumCover(album, "/sdcard/DCIM/Camera/a.png"));
            assertTrue(db.upsertAlbumCover(album, "/sdcard/DCIM/Camera/b.png"));
            assertEquals(1, db.getAlbumCoverDao().getItemsAt(7).size());
            assertEquals("/sdcard/DCIM/Camera/b.png", db.getDataById(7));
            assertFalse(db.upsertAlbumCover(null, "x"));
        });
    }

    @Test
    public void colourIsSavedOncePerMedia() throws Exception {
        onWorker(() -> {
            assertFalse(db.existsById(5));
            db.getMediaColorDao().insert(colour(5, "/sdcard/a.png"));
            assertTrue(db.existsById(5));
            assertTrue(db.existsByData("/sdcard/a.png"));
        });
    }

    private static FolderEntity folder(String path, int type) {
        FolderEntity entity = new FolderEntity();
        entity.setPath(path);
        entity.setType(type);
        return entity;
    }

    private static unnamed.MediaColor colour(int mid, String data) {
        unnamed.MediaColor colour = new unnamed.MediaColor();
        colour.setMid(mid);
        colour.setData(data);
        return colour;
    }
}
