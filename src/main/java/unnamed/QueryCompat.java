/*
 * Runs a ContentResolver query with optional sort, limit and offset on any API level, and reads
 * int or long columns from a cursor. On API 26 and later the options go into a Bundle built by
 * buildQueryArgs; earlier levels pack them into the sortOrder string. queryCompat$default fills
 * defaults for arguments whose bit is set in the mask before delegating.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

public abstract class QueryCompat {
   public static final Cursor queryCompat(ContentResolver contentResolver, Uri collection, String[] projection, String whereCondition, String[] params, String orderBy, boolean withSortDirection, int offset, int skipCount) {
      Cursor cursor;
      if (Build.VERSION.SDK_INT >= 26) {
         Bundle queryArgs = buildQueryArgs(whereCondition, params, orderBy, withSortDirection, offset, skipCount);
         cursor = contentResolver.query(collection, projection, queryArgs, null);
      } else {
         // Older platforms have no query arguments, so limit and offset are appended to the sort order
         String direction = orderBy.length() > 0 ? " " + (withSortDirection ? "ASC" : "DESC") : "";
         // offset is used as the row limit and skipCount as the row offset: orderBy "date",
         // withSortDirection false, offset 20, skipCount 40 gives "date DESC LIMIT 20 OFFSET 40".
         String sortOrder = offset > 0 ? orderBy + direction + " LIMIT " + offset + " OFFSET " + skipCount : orderBy + direction;
         cursor = contentResolver.query(collection, projection, whereCondition, params, sortOrder);
      }

      return cursor;
   }

   public static Cursor queryCompat$default(ContentResolver contentResolver, Uri collection, String[] projection, String whereCondition, String[] params, String orderBy, boolean withSortDirection, int offset, int skipCount, int defaultMask, Object marker) {
      if ((defaultMask & 4) != 0) {
         projection = null;
      }

      if ((defaultMask & 8) != 0) {
         whereCondition = "";
      }

      if ((defaultMask & 16) != 0) {
         params = null;
      }

      if ((defaultMask & 32) != 0) {
         orderBy = "";
      }

      if ((defaultMask & 64) != 0) {
         withSortDirection = true;
      }

      if ((defaultMask & 128) != 0) {
         offset = -1;
      }

      if ((defaultMask & 256) != 0) {
         skipCount = 0;
      }

      return queryCompat(contentResolver, collection, projection, whereCondition, params, orderBy, withSortDirection, offset, skipCount);
   }

   public static final Bundle buildQueryArgs(String whereCondition, String[] params, String orderBy, boolean withSortDirection, int offset, int skipCount) {
      Bundle sql = new Bundle();
      // A nonpositive offset, such as the default -1, leaves out both limit and offset.
      if (offset > 0) {
         sql.putInt("android:query-arg-limit", offset);
         sql.putInt("android:query-arg-offset", skipCount);
      }

      if (orderBy.length() > 0) {
         sql.putStringArray("android:query-arg-sort-columns", new String[]{orderBy});
      }

      // Direction 0 is ascending and 1 descending, so true maps to ascending as in the "ASC"
      // branch.
      sql.putInt("android:query-arg-sort-direction", !withSortDirection ? 1 : 0);
      sql.putString("android:query-arg-sql-selection", whereCondition);
      sql.putStringArray("android:query-arg-sql-selection-args", params);
      return sql;
   }

   public static final int getIntColumn(Cursor cursor, String key) {
      // getColumnIndex gives -1 for a name not in the cursor, so key must be one of its columns.
      return cursor.getInt(cursor.getColumnIndex(key));
   }

   public static final long getLongColumn(Cursor cursor, String key) {
      return cursor.getLong(cursor.getColumnIndex(key));
   }
}
