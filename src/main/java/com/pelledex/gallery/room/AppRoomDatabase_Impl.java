/*
 * The concrete Room database creates, drops and validates the MediaColor, InExcludeFolder and
 * AlbumCover tables under schema version 2. It hands its delegate to the configured SQLite
 * open-helper factory. On open it stores the database handle and starts an invalidation tracker
 * over the same three tables. Each DAO getter builds its implementation lazily, once, using a
 * volatile field and double-checked locking on this instance. clearAllTables empties all three
 * tables in one transaction, then checkpoints the WAL and vacuums when no transaction remains
 * open.
 */
package com.pelledex.gallery.room;

import androidx.room.InvalidationTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ItemStore;
import unnamed.ItemStore_Impl;
import androidx.room.util.TableInfo;
import unnamed.InExcludeFolderDao;
import unnamed.InExcludeFolderDao_Impl;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.DatabaseConfiguration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import unnamed.MediaColorDao;
import androidx.room.util.DBUtil;
import unnamed.MediaColorDao_Impl;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

public final class AppRoomDatabase_Impl extends AppRoomDatabase {
    /**
     * These are lazily created DAO instances. They are volatile so that a DAO assigned inside the
     * synchronized block is fully visible to threads that read it on the unsynchronized fast path.
     */
    public volatile ItemStore albumCoverDao;
    public volatile InExcludeFolderDao inExcludeFolderDao;
    public volatile MediaColorDao mediaColorDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The 2 given to the delegate is the schema version. The first string after the delegate
        // equals the hash createAllTables writes into room_master_table, which Room compares on
        // open to detect a changed schema.
        RoomOpenHelper openHelperDelegate = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase visitor) {
                // These column definitions must agree with the TableInfo that onValidateSchema
                // expects, or validation reports a mismatch.
                visitor.execSQL("CREATE TABLE IF NOT EXISTS `MediaColor` (`aid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mid` INTEGER NOT NULL, `data` TEXT NOT NULL, `d` TEXT NOT NULL, `v` TEXT NOT NULL)");
                visitor.execSQL("CREATE TABLE IF NOT EXISTS `InExcludeFolder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `type` INTEGER NOT NULL)");
                visitor.execSQL("CREATE TABLE IF NOT EXISTS `AlbumCover` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `albumName` TEXT NOT NULL, `albumId` INTEGER NOT NULL)");
                visitor.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE overwrites the single stored hash row, so recreating tables
                // never leaves duplicate rows.
                visitor.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '231440756d848fc86a98482cd48db752')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase visitor) {
                // Used for destructive migration: after all three drops, each registered callback
                // is told through onDestructiveMigration, and a null callback list means none are
                // registered.
                visitor.execSQL("DROP TABLE IF EXISTS `MediaColor`");
                visitor.execSQL("DROP TABLE IF EXISTS `InExcludeFolder`");
                visitor.execSQL("DROP TABLE IF EXISTS `AlbumCover`");
                if (AppRoomDatabase_Impl.this.mCallbacks != null) {
                    Iterator it = AppRoomDatabase_Impl.this.mCallbacks.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onDestructiveMigration(visitor);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase visitor) {
                // Creation itself happens in createAllTables; this step only forwards the event to
                // registered callbacks.
                if (AppRoomDatabase_Impl.this.mCallbacks != null) {
                    Iterator it = AppRoomDatabase_Impl.this.mCallbacks.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onCreate(visitor);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase visitor) {
                // The handle is stored and the tracker initialised before callbacks run, so a
                // callback that touches the database finds it already set up.
                AppRoomDatabase_Impl.this.mDatabase = visitor;
                AppRoomDatabase_Impl.this.internalInitInvalidationTracker(visitor);
                if (AppRoomDatabase_Impl.this.mCallbacks != null) {
                    Iterator it = AppRoomDatabase_Impl.this.mCallbacks.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onOpen(visitor);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase visitor) {
                // This is Room's standard pre-migration step of removing FTS sync triggers before
                // the schema is changed.
                DBUtil.dropFtsSyncTriggers(visitor);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase visitor) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase visitor) {
                // For each table, expected columns are built and compared with what SQLite
                // reports. Each Column gets name, type, notNull true, a primary-key position (1
                // for the key column, 0 otherwise) and no default. The first mismatch returns a
                // failed result that names the table and prints both descriptions.
                HashMap hashMap = new HashMap(5);
                hashMap.put("aid", new TableInfo.Column("aid", "INTEGER", true, 1, null, 1));
                hashMap.put("mid", new TableInfo.Column("mid", "INTEGER", true, 0, null, 1));
                hashMap.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
                hashMap.put("d", new TableInfo.Column("d", "TEXT", true, 0, null, 1));
                hashMap.put("v", new TableInfo.Column("v", "TEXT", true, 0, null, 1));
                // The two empty sets mean no foreign keys and no indices are expected on this
                // table.
                TableInfo tableInfo = new TableInfo("MediaColor", hashMap, new HashSet(0), new HashSet(0));
                TableInfo read = TableInfo.read(visitor, "MediaColor");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "MediaColor(com.pelledex.gallery.room.mediacolor.MediaColor).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                HashMap hashMap2 = new HashMap(3);
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
                hashMap2.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo2 = new TableInfo("InExcludeFolder", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo read2 = TableInfo.read(visitor, "InExcludeFolder");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, "InExcludeFolder(com.pelledex.gallery.room.inexclude.InExcludeFolder).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                HashMap hashMap3 = new HashMap(4);
                hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap3.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
                hashMap3.put("albumName", new TableInfo.Column("albumName", "TEXT", true, 0, null, 1));
                hashMap3.put("albumId", new TableInfo.Column("albumId", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo3 = new TableInfo("AlbumCover", hashMap3, new HashSet(0), new HashSet(0));
                TableInfo read3 = TableInfo.read(visitor, "AlbumCover");
                if (!tableInfo3.equals(read3)) {
                    return new RoomOpenHelper.ValidationResult(false, "AlbumCover(com.pelledex.gallery.room.albumcover.AlbumCover).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
                }
                // All three tables matched, so the schema is accepted with no message.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "231440756d848fc86a98482cd48db752", "3cd90b20e60ce86505a10ab90c8c0808");
        // The real helper comes from the configured factory, carrying the database name and the
        // Room delegate as its callback.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(openHelperDelegate).build());
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The empty maps declare no shadow tables and no views, so only the three named tables are
        // observed for changes.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "MediaColor", "InExcludeFolder", "AlbumCover");
    }

    @Override
    public void clearAllTables() {
        // This throws on the main thread unless the configuration allows main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The deletes share one transaction, so a failure part way leaves all three tables
            // untouched.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `MediaColor`");
            _db.execSQL("DELETE FROM `InExcludeFolder`");
            _db.execSQL("DELETE FROM `AlbumCover`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint flushes the deletes into the main
            // file. VACUUM runs only when no transaction is still open, because SQLite rejects it
            // inside one, e.g. when the caller wraps this call in its own transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public List getAutoMigrations(Map map) {
        // No automatic migrations are declared, so a fresh empty list is returned.
        return new ArrayList();
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are required; a fresh empty set is returned.
        return new HashSet();
    }

    @Override
    public Map getRequiredTypeConverters() {
        // Each DAO interface is mapped to the converter classes its generated implementation
        // reports needing.
        HashMap hashMap = new HashMap();
        hashMap.put(MediaColorDao.class, MediaColorDao_Impl.getRequiredConverters());
        hashMap.put(InExcludeFolderDao.class, InExcludeFolderDao_Impl.getRequiredConverters());
        hashMap.put(ItemStore.class, ItemStore_Impl.getRequiredConverters());
        return hashMap;
    }

    @Override // com.pelledex.gallery.room.AppRoomDatabase
    public MediaColorDao getMediaColorDao() {
        MediaColorDao mediaColorDao;
        // This is the fast path without locking. The synchronized block re-checks the field, so
        // two threads racing here still build only one MediaColorDao_Impl.
        if (this.mediaColorDao != null) {
            return this.mediaColorDao;
        }
        synchronized (this) {
            if (this.mediaColorDao == null) {
                this.mediaColorDao = new MediaColorDao_Impl(this);
            }
            mediaColorDao = this.mediaColorDao;
        }
        return mediaColorDao;
    }

    @Override // com.pelledex.gallery.room.AppRoomDatabase
    public InExcludeFolderDao getInExcludeFolderDao() {
        InExcludeFolderDao inExcludeFolderDao;
        // Same double-checked pattern: after the first call, reads skip the lock.
        if (this.inExcludeFolderDao != null) {
            return this.inExcludeFolderDao;
        }
        synchronized (this) {
            if (this.inExcludeFolderDao == null) {
                this.inExcludeFolderDao = new InExcludeFolderDao_Impl(this);
            }
            inExcludeFolderDao = this.inExcludeFolderDao;
        }
        return inExcludeFolderDao;
    }

    @Override // com.pelledex.gallery.room.AppRoomDatabase
    public ItemStore getAlbumCoverDao() {
        ItemStore albumCoverDao;
        // Same double-checked pattern, yielding one ItemStore_Impl per database instance.
        if (this.albumCoverDao != null) {
            return this.albumCoverDao;
        }
        synchronized (this) {
            if (this.albumCoverDao == null) {
                this.albumCoverDao = new ItemStore_Impl(this);
            }
            albumCoverDao = this.albumCoverDao;
        }
        return albumCoverDao;
    }
}
