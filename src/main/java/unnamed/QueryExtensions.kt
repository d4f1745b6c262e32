package unnamed

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri

/**
 * Kotlin form of QueryCompat.queryCompat: limit caps the rows (none when not positive) and offset
 * skips rows; the sort direction applies to orderBy.
 */
fun ContentResolver.queryCompat(
    collection: Uri,
    projection: Array<String>? = null,
    whereCondition: String = "",
    params: Array<String>? = null,
    orderBy: String = "",
    withSortDirection: Boolean = true,
    limit: Int = -1,
    offset: Int = 0
): Cursor? = QueryCompat.queryCompat(this, collection, projection, whereCondition, params, orderBy, withSortDirection, limit, offset)

/** A MediaStore query with its own ORDER BY clause. */
fun ContentResolver.queryMedia(
    uri: Uri,
    projection: Array<String>?,
    selection: String?,
    selectionArgs: Array<String>?,
    sortOrder: String?
): Cursor? = query(uri, projection, selection, selectionArgs, sortOrder)
