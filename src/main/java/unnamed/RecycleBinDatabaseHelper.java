/*
 * Keeps a SQLite table named RecycleBin that records deleted media files by title, path, MIME
 * type, duration and timestamps, keyed by an integer ID. Rows arrive singly through insertEntry or
 * in bulk through indexFiles, which reuses one writable connection and skips paths already stored.
 * Reads return cursors filtered by MIME-type prefix, newest deletion first. The delete and
 * insertEntry methods open the writable database and close it when done, while queryByMediaType
 * hands its open cursor to the caller.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class RecycleBinDatabaseHelper extends SQLiteOpenHelper {
   public static final Companion companion = new Companion((DefaultConstructorMarker)null);

   public RecycleBinDatabaseHelper(Context context, String dbName) {
      // Schema version 1; SQLiteOpenHelper receives a DatabaseContext wrapping the caller's
      // context, not the context itself.
      super(new DatabaseContext(context), dbName, (SQLiteDatabase.CursorFactory)null, 1);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(dbName, "databaseName");
   }

   /**
    * Kotlin default-argument bridge: bit 1 of mask resets isImage to false and bit 2 resets
    * isVideo, so mask 3 falls through to querying every row.
    */
   public static Cursor queryByMediaType$default(RecycleBinDatabaseHelper helper, boolean isImage, boolean isVideo, int mask, Object marker) {
      if ((mask & 1) != 0) {
         isImage = false;
      }

      if ((mask & 2) != 0) {
         isVideo = false;
      }

      return helper.queryByMediaType(isImage, isVideo);
   }

   public final void clearAll() {
      SQLiteDatabase db = this.getWritableDatabase();
      db.delete("RecycleBin", (String)null, (String[])null);
      db.close();
   }

   public final void deleteByData(String dataPath) {
      Intrinsics.checkNotNullParameter(dataPath, "DATA");
      SQLiteDatabase db = this.getWritableDatabase();
      db.delete("RecycleBin", "DATA = ?", new String[]{dataPath});
      db.close();
   }

   public final void deleteByValue(String value) {
      Intrinsics.checkNotNullParameter(value, "");

      try {
         SQLiteDatabase db = this.getWritableDatabase();
         // The value is matched against the integer ID column; any failure is logged and
         // swallowed, so callers get no signal that nothing was deleted.
         db.delete("RecycleBin", "ID = ?", new String[]{value});
         db.close();
      } catch (Exception e) {
         ErrorLogging.logException$default(ErrorLogging.INSTANCE, e, false, 2, null);
      }

   }

   public final Cursor queryByMediaType(boolean isImage, boolean isVideo) {
      SQLiteDatabase db = this.getWritableDatabase();
      Cursor cursor;
      // isImage wins when both flags are true; this branch also matches gif/ types because
      // indexFiles stores GIFs under that prefix.
      if (isImage) {
         cursor = db.query("RecycleBin", (String[])null, "MIME_TYPE LIKE ? OR MIME_TYPE LIKE ?", new String[]{"%image/%", "%gif/%"}, (String)null, (String)null, "DELETETIME DESC");
      } else if (isVideo) {
         cursor = db.query("RecycleBin", (String[])null, "MIME_TYPE LIKE ?", new String[]{"%video/%"}, (String)null, (String)null, "DELETETIME DESC");
      } else {
         // With neither flag every row is returned; all branches sort by DELETETIME descending,
         // and the caller must close the cursor.
         cursor = db.query("RecycleBin", (String[])null, (String)null, (String[])null, (String)null, (String)null, "DELETETIME DESC");
      }

      return cursor;
   }

   @Override
   public void onCreate(SQLiteDatabase db) {
      Intrinsics.checkNotNullParameter(db, "");
      db.execSQL("CREATE TABLE RecycleBin (ID integer primary key,TITLE text,DATA text,MIME_TYPE text,DURATION text,DELETETIME text,DATE_TAKEN text,DATE_MODIFY text,place text)");
   }

   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      Intrinsics.checkNotNullParameter(db, "");
      // Any version change drops the table and all its rows before recreating it empty.
      db.execSQL("DROP TABLE IF EXISTS RecycleBin");
      this.onCreate(db);
   }

   /**
    * Writes through a connection the caller already holds and neither opens nor closes it, so
    * indexFiles can insert many rows on one connection; a null database makes this a silent no-op.
    * The place column is never filled.
    */
   public final void insertRecord(SQLiteDatabase database, String title, String imagePath, String type, String duration, long deletetime, long datetaken, long datemodify) {
      Intrinsics.checkNotNullParameter(title, "TITLE");
      Intrinsics.checkNotNullParameter(imagePath, "DATA");
      Intrinsics.checkNotNullParameter(type, "MIME_TYPE");
      Intrinsics.checkNotNullParameter(duration, "DURATION");
      ContentValues values = new ContentValues();
      values.put("TITLE", title);
      values.put("DATA", imagePath);
      values.put("MIME_TYPE", type);
      values.put("DURATION", duration);
      values.put("DELETETIME", deletetime);
      values.put("DATE_TAKEN", datetaken);
      values.put("DATE_MODIFY", datemodify);
      if (database != null) {
         database.insert("RecycleBin", (String)null, values);
      }

   }

   public final void insertEntry(String title, String imagePath, String type, String duration, long deletetime, long datetaken, long datemodify) {
      Intrinsics.checkNotNullParameter(title, "TITLE");
      Intrinsics.checkNotNullParameter(imagePath, "DATA");
      Intrinsics.checkNotNullParameter(type, "MIME_TYPE");
      Intrinsics.checkNotNullParameter(duration, "DURATION");
      // Unlike insertRecord, this opens its own writable connection and closes it after the single
      // insert.
      SQLiteDatabase db = this.getWritableDatabase();
      ContentValues values = new ContentValues();
      values.put("TITLE", title);
      values.put("DATA", imagePath);
      values.put("MIME_TYPE", type);
      values.put("DURATION", duration);
      values.put("DELETETIME", deletetime);
      values.put("DATE_TAKEN", datetaken);
      values.put("DATE_MODIFY", datemodify);
      db.insert("RecycleBin", (String)null, values);
      db.close();
   }

   public final boolean recordExists(SQLiteDatabase database, String TableName, String dbfield, String fieldValue) {
      Intrinsics.checkNotNullParameter(TableName, "TableName");
      Intrinsics.checkNotNullParameter(dbfield, "dbfield");
      Intrinsics.checkNotNullParameter(fieldValue, "fieldValue");
      // Stays false for a null database, an empty result, or any exception, which is logged.
      boolean exists = false;

      try {
         Cursor cursor;
         if (database != null) {
            // Only fieldValue is bound; TableName and dbfield become part of the SQL text, so they
            // must be valid identifiers.
            cursor = database.rawQuery("SELECT * from " + TableName + " where " + dbfield + " = ?", new String[]{fieldValue});
         } else {
            cursor = null;
         }

         if (cursor != null) {
            if (cursor.getCount() > 0) {
               exists = true;
               cursor.close();
            } else {
               cursor.close();
            }
         }
      } catch (Exception e) {
         ErrorLogging.logException$default(ErrorLogging.INSTANCE, e, false, 2, null);
      }

      return exists;
   }

   public final void indexFiles(ArrayList list) {
      Intrinsics.checkNotNullParameter(list, "list");
      SQLiteDatabase db = this.getWritableDatabase();
      Iterator iterator = list.iterator();

      while(iterator.hasNext()) {
         File file = (File)iterator.next();
         String absolutePath = file.getAbsolutePath();
         Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
         // The check runs on the same connection as the inserts, so a path repeated in the list is
         // stored only once.
         if (!this.recordExists(db, "RecycleBin", "DATA", StringsKt.replace(absolutePath, "'", "'", false))) {
            String mimeType;
            // Checks run image, video, gif in that order; a file matching none is still stored as
            // bare image/, so it appears in image queries. A file treated as video gets video/
            // plus its FileExtensions extension.
            if (MediaFileTypes.isImage(file)) {
               mimeType = "image/" + FileExtensions.getExtension(file);
            } else if (MediaFileTypes.isVideo(file)) {
               mimeType = "video/" + FileExtensions.getExtension(file);
            } else if (MediaFileTypes.isGif(file)) {
               mimeType = "gif/" + FileExtensions.getExtension(file);
            } else {
               mimeType = "image/";
            }

            String name = file.getName();
            Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
            name = StringsKt.replace(name, "'", "'", false);
            String path = file.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(path, "getAbsolutePath(...)");
            // Duration is always the string 0, and the file's last-modified time fills the
            // deletion, taken and modified timestamps alike.
            this.insertRecord(db, name, StringsKt.replace(path, "'", "'", false), mimeType, "0", file.lastModified(), file.lastModified(), file.lastModified());
         }
      }

      db.close();
   }

   /**
    * Empty Kotlin companion holder; the marker constructor only delegates to the no-argument one.
    */
   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
