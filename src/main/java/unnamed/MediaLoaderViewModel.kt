/*
 * Loads the media list for a gallery page from MediaStore and publishes it as LiveData, grouped
 * under section headers. The projection, selection and selectionArgs getters build the query from
 * mediaType and the mtSearch text. Selection and selectionArgs must stay in step, because each '?'
 * consumes one argument in order. reloadMedia launches queryMediaItems in viewModelScope. That
 * method walks the cursor, skips excluded folders and filtered file types, fills in dates and
 * durations, and opens a GroupHeader whenever the section key changes. sortLiveData is set to true
 * before a load and to false once its result is posted.
 */
package unnamed

import android.content.ContentResolver
import android.provider.MediaStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.pelledex.gallery.app.App
import com.pelledex.gallery.room.AppRoomDatabase
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.MediaItem4 as MediaItem

class MediaLoaderViewModel : MediaGalleryViewModel() {

    /**
     * Seven columns are always requested. Types 2, 3, 4, 11, 12 and 15 add DURATION, and type 3
     * also adds SIZE. The loop reads columns through ColumnIndexes rather than fixed positions.
     */
    val projection: Array<String>
        get() {
            val projectionList: MutableList<String> = ArrayList()
            projectionList.add(MediaStore.MediaColumns._ID)
            projectionList.add(MediaStore.Images.ImageColumns.BUCKET_ID)
            projectionList.add(MediaStore.MediaColumns.DATA)
            projectionList.add(MediaStore.MediaColumns.DATE_MODIFIED)
            projectionList.add(MediaStore.MediaColumns.TITLE)
            projectionList.add(MediaStore.Files.FileColumns.MIME_TYPE)
            projectionList.add(MediaStore.Images.ImageColumns.DATE_TAKEN)
            if (mediaType == 2
                || mediaType == 3
                || mediaType == 4
                || mediaType == 11
                || mediaType == 12
                || mediaType == 15
            ) {
                projectionList.add(MediaStore.Video.VideoColumns.DURATION)
                if(mediaType == 3)
                    projectionList.add(MediaStore.MediaColumns.SIZE)
            }
            return projectionList.toTypedArray()
        }
    /**
     * With non-blank search text, types 1 and 2 match on TITLE and type 3 on BUCKET_DISPLAY_NAME,
     * using one placeholder. Types 4 and 15 always test media_type against two values; type 15
     * adds bucket_id, and a non-empty search adds a title match. For example, type 15 with a
     * search uses four placeholders. Any other type, or types 1 to 3 with a blank search, queries
     * with no selection.
     */
    val selection: String?
        get() {
            val type = mediaType
            if (type == 1
                || mediaType == 2
                || mediaType == 3
            ) {
                val search = mtSearch.value
                if ((search ?: "").trim().isNotEmpty()) {
                    if (mediaType == 3)
                        return MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " Like ?"
                    else
                        return MediaStore.Images.Media.TITLE + " Like ?"
                }
            }
            if (mediaType == 15
                || mediaType == 4
            ) {
                try {
                    return StringBuilder().append("( media_type = ? OR media_type = ?)")
                        .append(if (mediaType == 15) " AND bucket_id = ?" else "")
                        .append(if ((mtSearch.value ?: "").isNotEmpty()) " AND title Like ?" else "")
                        .toString()
                } catch (e: Exception) {
                    ErrorLogging.report(e)
                    ErrorReporter.log("Exception", e)
                }
                return null
            }
            return null
        }
    /**
     * Mirrors selection clause for clause and wraps the search as %text% for LIKE. For type 15
     * with album position 42 and search cat, the result is ["1", "3", "42", "%cat%"]. If album is
     * null, toString yields the text null as the bucket argument.
     */
    val selectionArgs: Array<String>?
        get() {
            if (mediaType == 1
                || mediaType == 2
                || mediaType == 3
            ) {
                val search = mtSearch.value ?: ""
                if (search.trim().isNotEmpty()) {
                    return arrayOf("%$search%")
                }
            }
            if (mediaType == 15
                || mediaType == 4
            ) {
                try {
                    val selectionArgs = ArrayList<String>()
                    selectionArgs.add("1")
                    selectionArgs.add("3")
                    if (mediaType == 15)
                        selectionArgs.add(album?.position.toString())
                    val search = mtSearch.value ?: ""
                    if (search.isNotEmpty())
                        selectionArgs.add("%$search%")
                    return selectionArgs.toTypedArray();
                } catch (e: Exception) {
                    ErrorLogging.report(e)
                    ErrorReporter.log("Exception", e)
                }
                return null
            }
            return null
        }

    // 0, 1 or 2 depending on the media type
    val viewType: Int get() = if (mediaType == 1
        || mediaType == 6
        || mediaType == 9
        || mediaType == 15
    ) {
        // columnCount returns this value unchanged: 0 for types 1, 6, 9 and 15, 1 for types 2, 7
        // and 10, and 2 for every other type.
        0
    } else if (mediaType == 2
        || mediaType == 7
        || mediaType == 10
    ) {
        1
    } else
        2

    /**
     * Holds the latest launched load, so a cancelable reload can cancel it before starting
     * another.
     */
    private  var job: Job? = null
    /**
     * Set only by the coroutine in reloadMedia, after queryMediaItems returns. It is exposed
     * read-only as liveMedia and mediaResult.
     */
    private val mediaLiveData = MutableValue<MediaGroups>()
    val liveMedia: LiveData<MediaGroups> get() = mediaLiveData
    // MediaGridFragment's names for the result, the busy flag and the page index.
    val mediaResult: LiveData<MediaGroups> get() = liveMedia
    /**
     * Returns the same object as sortLiveData, the busy flag that reloadMedia raises and clears.
     */
    val loadingState: LiveData<Boolean> get() = sortLiveData
    val columnCount: Int get() = viewType

    /** Makes the media the cover of this album (type 15); false when there is no album. */
    fun setAlbumCover(media: MediaItem): Boolean = App.instance.database.upsertAlbumCover(album as? Album2, media.path)

    /** The page's file-type filter (its dialog's rows); files of an unchecked type are left out. */
    var typeFilters: List<FileTypeFilter> = emptyList()

    /**
     * With cancelAble, any running load is cancelled and a new one always starts. Without it, a
     * call made while sortLiveData is true is dropped. The flag is flipped to true only from
     * false, so a null flag stays null until the result sets it to false. A cancelled load never
     * reaches its own result post, so the flag is cleared by the load that replaced it.
     */
    fun reloadMedia(
        contentResolver: ContentResolver, appRoomDatabase: AppRoomDatabase, type: Int, cancelAble: Boolean
    ) {
        if (cancelAble) {
            job?.cancel()
        } else if (sortLiveData.value == true)
            return
        if (sortLiveData.value == false) {
            sortLiveData.value = true
        }
        val scope = viewModelScope
        System.currentTimeMillis()
        job = scope.launch {
            val result = queryMediaItems(contentResolver, appRoomDatabase, type)
            mediaLiveData.value = result
            sortLiveData.value = false
        }
    }

    /**
     * The viewType parameter shadows the property of that name and is read as bit flags. 8 groups
     * by date taken, 2 by date added, 1 by title initial, and 4 by size unless 16 is also set. The
     * first matching test wins, so 9 (8 and 1) groups by date taken. The same value is passed to
     * buildOrderBy.
     */
    private suspend fun queryMediaItems(
        resolver: ContentResolver, database: AppRoomDatabase, viewType: Int
    ): MediaGroups {
        val listData = ArrayList<MediaItem>()
        val dateTaken = ArrayList<String>()
        val headers = ArrayList<GroupHeader>()
        // The query is issued on the IO dispatcher. The three lists are created outside it and
        // returned as MediaGroups afterwards.
        withContext(Dispatchers.IO) {
            var counter = 0
            val cursor = resolver.queryMedia(
                contentUri3, projection,
                selection, selectionArgs, buildOrderBy(viewType)
            )

            // Holds the section key of the last date header; 0 means no header has been added yet.
            var lastDate = 0L
            TaskRunner.run {
                if (cursor != null) try {
                    val dataMap: ColumnIndexes = ColumnIndexes(cursor)
                    val calendar = Calendar.getInstance()
                    // Hold the last title initial and the last size label that opened a section;
                    // null means none has been opened yet.
                    var tempY: String? = null
                    var tempS: String? = null
                    // Excluded-folder paths are read once, before the loop, and each row's path is
                    // checked against them.
                    val exStorage = database.getInExcludeFolderDao().getPaths(1)

                    while (cursor.moveToNext()) {
                        val id = cursor.getInt(dataMap.idIndex)
                        val albumId = cursor.getInt(dataMap.bucketIdIndex)
                        val filePath = cursor.getString(dataMap.dataIndex)
                        val modifiedDateSeconds = cursor.getLong(dataMap.dateIndex)
                        val title = cursor.getString(dataMap.titleIndex)
                        val mimeType = cursor.getString(dataMap.mimeIndex)
                        val dateTakenValue = cursor.getLong(dataMap.dateTakenIndex)
                        // Rows in an excluded folder are skipped and do not advance
                        // counter. A null DATA column throws here.
                        if (!ExcludeFolders.isExcluded(exStorage, filePath!!) && FileTypeFilter.allows(typeFilters, filePath)) {
                            val item = MediaItem(albumId, id, title, modifiedDateSeconds, filePath, mimeType)
                            // DATE_MODIFIED is in seconds and DATE_TAKEN in milliseconds, which is
                            // why the fallback multiplies by 1000: 1,700,000,000 s becomes
                            // 1,700,000,000,000 ms.
                            TaskRunner.run {
                                // A missing (zero or negative) date taken falls back to the modified date.
                                item.dateTaken = if (dateTakenValue <= 0L) modifiedDateSeconds * 1000L else dateTakenValue
                            }
                            TaskRunner.run {
                                // DURATION is projected only for types 2, 3, 4, 11, 12 and 15. A
                                // null duration leaves item.duration unchanged.
                                if (item.isVideo() && !cursor.isNull(dataMap.durationIndex)) {
                                    item.duration = cursor.getLong(dataMap.durationIndex)
                                }
                            }
                            TaskRunner.run {
                                // Separate Media Library into date sections (Date Added/ Taken sort)
                                if (viewType and 8 != 0 || viewType and 2 != 0) {
                                    calendar.timeInMillis = startOfDay(
                                        if (viewType and 8 != 0) item.dateTaken
                                        else item.dateAdded
                                    )
                                    // Year, month and day combined into a section key
                                    val currSect =
                                        (calendar[Calendar.YEAR] * 10000L + calendar[Calendar.MONTH] * 100L + calendar[Calendar.DATE]).toLong()

                                    // A header opens only when the key differs from the previous
                                    // added row's key. Same-day rows that are not consecutive
                                    // therefore get separate headers.
                                    if (lastDate == 0L || lastDate != currSect) {
                                        lastDate = currSect
                                        // The header records counter, the item's index in
                                        // listData, together with the raw timestamp rather than
                                        // the key.
                                        headers.add(GroupHeader(counter, if (viewType and 8 != 0) item.dateTaken else item.dateAdded))
                                    }
                                } else if (viewType and 1 != 0) {
                                    // separate items into sections by the first letter of the title
                                    val currSect = item.title?.substring(0, 1)
                                    // Initials are compared ignoring case, so "a" and "A" share a
                                    // section, and the header keeps the first row's letter.
                                    if (tempY == null || tempY!!.compareTo(currSect!!, ignoreCase = true) != 0) {
                                        tempY = currSect
                                        headers.add(GroupHeader(counter, currSect))
                                    }
                                } else if (viewType and 16 == 0 && viewType and 4 != 0) {
                                    // separate items into size sections
                                    var currSect: String? = null
                                    // Thresholds are binary units: 1024³ bytes, then 500, 100, 50,
                                    // 5 and 1 times 1024². A 209,715,200-byte item (200 MB) lands
                                    // in Medium.
                                    if (item.size >= 1073741824L) {
                                        currSect = "Very Big Size (>=1GB)"
                                    } else if (item.size >= 524288000L) {
                                        currSect = "Big Size (>=500MB)"
                                    } else if (item.size >= 104857600L) {
                                        currSect = "Medium Size (>=100MB)"
                                    } else if (item.size >= 52428800L) {
                                        currSect = "Small Size (>=50MB)"
                                    } else if (item.size >= 5242880L) {
                                        currSect = "Very Small Size (>=5MB)"
                                    } else if (item.size >= 1048576L) {
                                        currSect = "Tiny Size (>1MB)"
                                    } else if (item.size < 1048576L) {
                                        currSect = "Very Tiny Size (<1MB)"
                                    }
                                    // tempS is null only before the first size section, so the
                                    // first item always opens one. After that, a change of label
                                    // opens the next.
                                    if (tempS == null || (currSect != null && currSect.compareTo(tempS!!, ignoreCase = true) != 0)) {
                                        tempS = currSect
                                        headers.add(GroupHeader(counter, currSect as CharSequence?))
                                    }
                                }
                            }

                            // For type 4 with no search text, each added item's non-null title is
                            // also collected into dateTaken, the third list of the result.
                            if (mediaType == 4) {
                                val filter: CharSequence = mtSearch.value ?: ""
                                if (filter.length == 0 && item.title != null) {
                                    dateTaken.add(item.title!!)
                                }
                            }

                            listData.add(item)
                            // counter stays equal to listData.size, which keeps header positions
                            // aligned with list indices.
                            counter = counter + 1
                        }
                    }
                } finally {
                    // The cursor is closed even when a row throws partway through the walk.
                    cursor.close()
                }
            }
        }
        return MediaGroups(listData, headers, dateTaken);
    }
}
