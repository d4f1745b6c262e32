/*
 * A Room database base class that declares three DAO getters and adds helpers built on them. It
 * has existence checks and palette colour inserts for the MediaColor DAO, and cover lookup and
 * upsert through the album-cover store. The existence checks catch any exception, log it twice and
 * return false. As a result, saveColor treats a failed check as "absent" and goes on to attempt
 * the insert.
 */
package com.pelledex.gallery.room;

import java.util.List;

import unnamed.Item;
import unnamed.ItemStore;
import unnamed.MediaColor;
import unnamed.ErrorLogger;
import unnamed.InExcludeFolderDao;
import unnamed.MediaColorDao;
import unnamed.Logger3;
import androidx.room.RoomDatabase;
import unnamed.Album2;
import androidx.palette.graphics.Palette;

public abstract class AppRoomDatabase extends RoomDatabase {
    public abstract MediaColorDao getMediaColorDao();

    public abstract InExcludeFolderDao getInExcludeFolderDao();

    public abstract ItemStore getAlbumCoverDao();

    public final boolean existsById(int id) {
        try {
            return getMediaColorDao().countById(id) > 0;
        } catch (Exception e) {
            ErrorLogger.logWithDefaults(ErrorLogger.INSTANCE, e, false, 2, null);
            Logger3.Companion.error("Exception", e);
            return false;
        }
    }

    public final boolean existsByData(String data) {
        try {
            return getMediaColorDao().countByData(data) > 0;
        } catch (Exception e) {
            ErrorLogger.logWithDefaults(ErrorLogger.INSTANCE, e, false, 2, null);
            Logger3.Companion.error("Exception", e);
            return false;
        }
    }

    public final void saveColor(Palette palette, String save2DB_data, int mid) {
        try {
            // A positive mid is the key used for the duplicate check; zero or negative falls back
            // to matching by the data string, e.g. mid 5 checks existsById(5), mid 0 checks
            // existsByData(save2DB_data).
            boolean exists = mid > 0 ? existsById(mid) : existsByData(save2DB_data);
            if (exists) {
                return;
            }

            MediaColor mc = new MediaColor();
            mc.setData(save2DB_data);
            mc.setMid(mid);
            // Colours are stored as decimal strings of the packed int, and 0 is the fallback when
            // the palette lacks that swatch, so a missing colour is stored as "0".
            mc.setD(String.valueOf(palette.getDominantColor(0)));
            mc.setV(String.valueOf(palette.getVibrantColor(0)));
            getMediaColorDao().insert(mc);

        } catch (Exception e) {
            ErrorLogger.logWithDefaults(ErrorLogger.INSTANCE, e, false, 2, null);
            Logger3.Companion.error("Exception", e);
        }
    }

    public final String getDataById(int id) {
        List<Item> list = getAlbumCoverDao().getItemsAt(id);
        // Only the first item's data is returned; an empty list yields an empty string, never
        // null.
        return list.size() > 0 ? ((Item) list.get(0)).getData() : "";
    }

    public final boolean upsertAlbumCover(Album2 album, String data) {
        // With a null album or data, nothing is written and false is returned.
        if (album == null || data == null) {
            return false;
        }
        // A positive count means a row already exists, so only its data is overwritten. Otherwise
        // a new row is registered with the album's id and bucket id.
        if (getAlbumCoverDao().getSpanSize(album.getId()) > 0) {
            getAlbumCoverDao().setValue(data, album.getId());
        } else {
            Item ac = new Item();
            ac.setId(album.getId());
            ac.setAlbumId(album.getBucketId());
            ac.setData(data);
            getAlbumCoverDao().register(ac);
        }
        return true;
    }
}
