/*
 * Implements InExcludeFolderDao on a RoomDatabase. The constructor builds the insertion adapter
 * and the shared delete statement once, and later calls reuse them. Each query acquires a
 * RoomSQLiteQuery, binds its single argument, reads the cursor, and always closes the cursor and
 * releases the query in finally. Every method runs synchronously on the caller's thread. insert
 * and delete wrap their write in a transaction, so a failure rolls it back.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of InExcludeFolderDao, written in the form room-compiler 2.6.1 generates.
 * getAll and getTopFolders are the interface's aliases of getPaths.
 */
public final class InExcludeFolderDao_Impl implements InExcludeFolderDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<FolderEntity> __insertionAdapterOfFolderEntity;

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public InExcludeFolderDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFolderEntity = new EntityInsertionAdapter<FolderEntity>(__db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) binds NULL for an id of 0, so SQLite assigns a new row id; any
                // other id is inserted as given, and OR ABORT makes a duplicate id fail with a
                // constraint exception.
                return "INSERT OR ABORT INTO `InExcludeFolder` (`id`,`data`,`type`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, FolderEntity entity) {
                statement.bindLong(1, entity.getId());
                // The path must be non-null here, because bindString does not accept null;
                // FolderEntity's "" default covers entities whose path was never set.
                statement.bindString(2, entity.getPath());
                statement.bindLong(3, entity.getType());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM InExcludeFolder WHERE id = ?";
            }
        };
    }

    @Override
    public void insert(FolderEntity folder) {
        __db.assertNotSuspendingTransaction();
        // The insert commits only if setTransactionSuccessful is reached; if the insert throws,
        // endTransaction rolls it back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfFolderEntity.insert(folder);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(int id) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is reused across calls; the outer finally returns it even when the
        // delete throws. An id that matches no row deletes nothing and raises no error.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public List<FolderEntity> getFolders(int type) {
        final String _sql = "SELECT * FROM InExcludeFolder WHERE type = ?";
        // 1 is the number of bind arguments in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once by name; getColumnIndexOrThrow throws if the
            // table lacks one of them.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            // Sized to the row count; no matching rows gives an empty list, not null.
            final List<FolderEntity> _result = new ArrayList<FolderEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FolderEntity _item = new FolderEntity();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                // The data column holds the path; a NULL cell makes getString return null, which
                // replaces the "" default.
                _item.setPath(_cursor.getString(_cursorIndexOfPath));
                _item.setType(_cursor.getInt(_cursorIndexOfType));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<String> getPaths(int type) {
        final String _sql = "SELECT data FROM InExcludeFolder WHERE type = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                // NULL cells become null entries rather than being skipped, so the list size
                // always equals the row count.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countByPath(String path) {
        final String _sql = "SELECT COUNT(*) FROM InExcludeFolder WHERE data = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null path binds NULL, and "data = NULL" is never true in SQL, so the count comes out
        // 0.
        if (path == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, path);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) returns one row; the 0 fallback only covers an empty cursor.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        // This DAO needs no type converters.
        return Collections.emptyList();
    }
}
