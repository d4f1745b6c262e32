/*
 * Reads and writes the MediaColor table through the given Room database. The insert adapter is
 * built once and run by insert inside its own transaction. The two counts and getAll each acquire
 * a pooled query, read it through an uncopied cursor, and close the cursor and release the query
 * in finally. countById matches the mid column, not the aid key, and countByData matches the
 * stored path.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of MediaColorDao, written in the form room-compiler 2.6.1 generates.
 */
public final class MediaColorDao_Impl implements MediaColorDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<MediaColor> __insertionAdapterOfMediaColor;

    public MediaColorDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMediaColor = new EntityInsertionAdapter<MediaColor>(__db) {
            @Override
            protected String createQuery() {
                // nullif maps an aid of 0, the default of a new MediaColor, to NULL so SQLite
                // assigns the key; OR ABORT throws on a clash with an existing aid and the row is
                // not written.
                return "INSERT OR ABORT INTO `MediaColor` (`aid`,`mid`,`data`,`d`,`v`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, MediaColor entity) {
                // Slots follow the column list: 1 aid, 2 mid, 3 data, 4 d, 5 v.
                statement.bindLong(1, entity.getAid());
                statement.bindLong(2, entity.getMid());
                statement.bindString(3, entity.getData());
                statement.bindString(4, entity.getD());
                statement.bindString(5, entity.getV());
            }
        };
    }

    @Override
    public void insert(MediaColor mediaColor) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfMediaColor.insert(mediaColor);
            // The transaction is marked only when insert returns normally; a thrown constraint
            // error reaches endTransaction unmarked and is rolled back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int countById(int mid) {
        final String _sql = "SELECT COUNT(*) FROM MediaColor WHERE mid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, mid);
        __db.assertNotSuspendingTransaction();
        // false leaves the cursor uncopied, so it is read before the finally closes it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) yields one row even with no match, so the 0 branch is only a guard; a mid
            // with no rows reads 0 from the count.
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

    @Override
    public int countByData(String data) {
        final String _sql = "SELECT COUNT(*) FROM MediaColor WHERE data = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null path is bound as SQL NULL; as data = NULL matches no row, the count is then 0.
        if (data == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, data);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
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

    @Override
    public List<MediaColor> getAll() {
        final String _sql = "SELECT * FROM MediaColor";
        // No arguments, so the pooled query is taken with 0 slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name, so the column order of SELECT * does not matter; a
            // missing column throws IllegalArgumentException.
            final int _cursorIndexOfAid = CursorUtil.getColumnIndexOrThrow(_cursor, "aid");
            final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfD = CursorUtil.getColumnIndexOrThrow(_cursor, "d");
            final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
            // Presized to the row count; an empty table gives an empty list.
            final List<MediaColor> _result = new ArrayList<MediaColor>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MediaColor _item = new MediaColor();
                _item.setAid(_cursor.getInt(_cursorIndexOfAid));
                _item.setMid(_cursor.getInt(_cursorIndexOfMid));
                _item.setData(_cursor.getString(_cursorIndexOfData));
                // d and v come back as the stored strings; turning them into colour ints is left
                // to callers.
                _item.setD(_cursor.getString(_cursorIndexOfD));
                _item.setV(_cursor.getString(_cursorIndexOfV));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        // No type converters: every column maps to an int or a String.
        return Collections.emptyList();
    }
}
