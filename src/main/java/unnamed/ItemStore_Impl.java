/*
 * Reads and writes rows of the AlbumCover table for the ItemStore interface through the Room
 * database it is given. The constructor prepares two reusable statements, an insert adapter and an
 * update of the data column, which register and setValue each run inside a transaction.
 * getSpanSize and getItemsAt build a pooled one-argument query per call and read it through a
 * cursor. They close the cursor and release the query in finally.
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
 * Room implementation of the AlbumCover DAO, written in the form room-compiler 2.6.1 generates.
 * Every lookup is keyed by the cover's id column.
 */
public final class ItemStore_Impl implements ItemStore {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Item> __insertionAdapterOfItem;

    private final SharedSQLiteStatement __preparedStmtOfSetValue;

    public ItemStore_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfItem = new EntityInsertionAdapter<Item>(__db) {
            @Override
            protected String createQuery() {
                // nullif turns an id of 0 into NULL, so an Item left at id 0 gets its key from
                // SQLite. OR ABORT makes a clash with an existing id throw instead of replacing
                // the row.
                return "INSERT OR ABORT INTO `AlbumCover` (`id`,`data`,`albumName`,`albumId`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Item entity) {
                // Slot numbers follow the column list above: 1 id, 2 data, 3 albumName, 4 albumId.
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getData());
                statement.bindString(3, entity.getAlbumName());
                statement.bindLong(4, entity.getAlbumId());
            }
        };
        // One compiled UPDATE shared by all setValue calls; acquire hands it out and release gives
        // it back.
        this.__preparedStmtOfSetValue = new SharedSQLiteStatement(__db) {
            @Override
            protected String createQuery() {
                return "UPDATE AlbumCover SET data = ? WHERE id = ?";
            }
        };
    }

    @Override
    public void register(Item item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfItem.insert(item);
            // Without this mark endTransaction rolls back, so an insert that throws leaves the
            // table unchanged.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void setValue(String data, int id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetValue.acquire();
        int _argIndex = 1;
        // A null data is bound as SQL NULL rather than passed to bindString.
        if (data == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, data);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        try {
            __db.beginTransaction();
            try {
                // An id with no row updates nothing and raises no error.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            // Released in the outer finally, so the shared statement goes back even when
            // beginTransaction fails.
            __preparedStmtOfSetValue.release(_stmt);
        }
    }

    @Override
    public int getSpanSize(int id) {
        final String _sql = "SELECT COUNT(*) FROM AlbumCover WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        // false leaves the cursor uncopied, so it is read before the finally closes it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) yields one row even when nothing matches, so the 0 branch only guards an
            // empty cursor; an id with no row reads 0 from the count itself.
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
    public List<Item> getItemsAt(int id) {
        final String _sql = "SELECT * FROM AlbumCover WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are found by name, so the order SELECT * returns them in does not matter; a
            // missing column throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
            final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
            // Sized to the row count; an id with no row gives an empty list, not null.
            final List<Item> _result = new ArrayList<Item>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Item _item = new Item();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setData(_cursor.getString(_cursorIndexOfData));
                _item.setAlbumName(_cursor.getString(_cursorIndexOfAlbumName));
                _item.setAlbumId(_cursor.getInt(_cursorIndexOfAlbumId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
