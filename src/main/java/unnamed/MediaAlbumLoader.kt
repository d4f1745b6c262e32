/*
 * Builds the album list for a gallery screen from the media store, or from folders on storage, and
 * publishes it through inherited live data. The filesOnly flag picks the query parts built by
 * projection, selection and selectionArgs, and also changes how loadAlbums counts items and picks
 * covers. On Q and later every file comes back as its own row and rows are merged per bucket in
 * memory. Earlier versions have the provider group the rows with a GROUP BY added to the
 * selection, and read the count from a projected column. Both start methods share job and
 * sortLiveData to avoid overlapping loads, and set itemsLiveData from the main-thread view model
 * scope once the IO work returns.
 */
package unnamed

import android.content.ContentResolver
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore.Files
import androidx.lifecycle.viewModelScope
import com.pelledex.gallery.room.AppRoomDatabase
import java.io.File
import java.io.FilenameFilter
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaAlbumLoader: MediaGalleryViewModel() {
    /**
     * When true, the query finds entries whose title contains .nomedia and builds albums from the
     * image files beside them, instead of from indexed images and videos. Every query builder
     * reads this flag when it is called, so it must be set before a load starts.
     */
    var filesOnly = false
    // The album page asks for the mode under this name.
    fun isHiddenFolder(): Boolean = filesOnly
    /**
     * Holds the latest load coroutine. Each start method replaces it, but cancels the previous one
     * only when checkSortLiveData is true.
     */
    var job: Job?=null
    /**
     * Filled by scanDirectory. loadFileFolders clears it, scans and copies it out while holding
     * its lock, so callers get a separate list.
     */
    val albums = ArrayList<AdapterItem>()

    /**
     * Before Q an extra computed column is added. With filesOnly it is the constant 0, because
     * counts come later from listing the folder. Otherwise it is COUNT(*) over the GROUP BY that
     * selection adds. On Q and later no count column is requested, and loadAlbums counts rows per
     * bucket itself.
     */
    fun projection(): Array<String> {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
            if (filesOnly) {
                return arrayOf(
                    Files.FileColumns._ID,
                    Files.FileColumns.BUCKET_ID,
                    Files.FileColumns.BUCKET_DISPLAY_NAME,
                    Files.FileColumns.DATA,
                    Files.FileColumns.MIME_TYPE,
                    Files.FileColumns.DATE_MODIFIED
                )
            }
            else {
                return arrayOf(
                    Files.FileColumns._ID,
                    Files.FileColumns.BUCKET_ID,
                    Files.FileColumns.BUCKET_DISPLAY_NAME,
                    Files.FileColumns.DATA,
                    Files.FileColumns.MIME_TYPE,
                    Files.FileColumns.DATE_MODIFIED
                )
            }
        }
        else {
            if (filesOnly) {
                return arrayOf(
                    Files.FileColumns._ID,
                    Files.FileColumns.BUCKET_ID,
                    Files.FileColumns.BUCKET_DISPLAY_NAME,
                    Files.FileColumns.DATA,
                    Files.FileColumns.MIME_TYPE,
                    Files.FileColumns.DATE_MODIFIED,
                    "0 AS " + countColumnName()
                )
            }
            else {

                return arrayOf(
                    Files.FileColumns._ID,
                    Files.FileColumns.BUCKET_ID,
                    Files.FileColumns.BUCKET_DISPLAY_NAME,
                    Files.FileColumns.DATA,
                    Files.FileColumns.MIME_TYPE,
                    Files.FileColumns.DATE_MODIFIED,
                    "COUNT(*) AS " + maxIdProjection
                )
            }
        }
    }
    /**
     * The returned text has exactly two ? placeholders in both modes, matching the two values from
     * selectionArgs.
     */
    fun selection(): String {
        return if (filesOnly){
            (Files.FileColumns.MEDIA_TYPE + " = ?" +
                    " AND " + Files.FileColumns.TITLE + " LIKE ?")
        }
        else {
            // Only images or videos with a positive size are included. The two ? are bound to the
            // image and video type codes.
            var t = "(${Files.FileColumns.MEDIA_TYPE}=? OR ${Files.FileColumns.MEDIA_TYPE}=?) AND ${Files.FileColumns.SIZE}>0"
            if (this.searchLiveData.value?.isNotEmpty() == true) {
                // The search text goes straight into the SQL literal with each single quote
                // doubled, so a search for Bob's becomes LIKE '%Bob''s%'. It is added before the
                // GROUP BY text, so it filters rows inside the WHERE. A null or empty search adds
                // nothing.
                t += " AND " + Files.FileColumns.BUCKET_DISPLAY_NAME + " Like '%" + this.searchLiveData.value.toString().replace("'", "''") + "%'"
            }
            // Closes the provider's WHERE parenthesis so the rows are grouped per bucket
            if (Build.VERSION.SDK_INT<Build.VERSION_CODES.Q)
                t += ") GROUP BY (" + Files.FileColumns.BUCKET_ID
            t
        }
    }
    /**
     * Values are bound in order. In filesOnly mode they match entries with no media type whose
     * title contains .nomedia; otherwise they are the image and then the video type code.
     */
    fun selectionArgs(): Array<String> {
        return if (filesOnly){
            (arrayOf(
                Files.FileColumns.MEDIA_TYPE_NONE.toString(),
                "%.nomedia%"
            ))
        }
        else {
            (arrayOf(
                Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
                Files.FileColumns.MEDIA_TYPE_VIDEO.toString()
            ))
        }
    }

    /**
     * Code 0 maps to normal and 1 to locked; every other value, negatives included, maps to cloud.
     */
    fun toAlbumType(albumType: Int): Int {
        return when (albumType) {
            0 -> AdapterItem.normalAlbumType()
            1 -> AdapterItem.lockedAlbumType()
            else -> AdapterItem.cloudAlbumType()
        }
    }

    /**
     * With checkSortLiveData true, a running load is cancelled and a new one starts. With false,
     * the call is dropped while sortLiveData is still true from an earlier load. sortLiveData goes
     * back to false only when a coroutine finishes, so after a cancel it stays true until the
     * replacement finishes. Must be called on the main thread, because it sets LiveData values
     * directly.
     */
    fun startLoadAlbums(contentResolver: ContentResolver, appRoomDatabase: AppRoomDatabase, albumType:Int, sortOrder:Int, baseActivity:BaseActivity3, checkSortLiveData: Boolean) {
        if (checkSortLiveData) {
            this.job?.cancel()
        }
        else {
            if (this.sortLiveData.value==true)
                return
        }
        this.sortLiveData.value = true
        System.currentTimeMillis()

        this.job = viewModelScope.launch {
            // loadAlbums switches to IO itself, so this coroutine stays on the main dispatcher and
            // can assign the live data values afterwards.
            val list = loadAlbums(contentResolver,appRoomDatabase,albumType,sortOrder,baseActivity)
            itemsLiveData.value = list
            sortLiveData.value = false
        }
    }

    /**
     * Turns each qualifying cursor row into an Album2 wrapped in an AdapterItem. Rows with a null
     * path are reported and skipped, and rows under an excluded folder are dropped. An exception
     * while building one album is logged and the loop goes on. Before Q items are added inside the
     * loop in cursor order; on Q and later they are added after the loop, one per bucket.
     */
    suspend fun loadAlbums(contentResolver: ContentResolver, appRoomDatabase: AppRoomDatabase, albumType:Int, sortOrder:Int, baseActivity:BaseActivity3): ArrayList<AdapterItem> {
        val list = ArrayList<AdapterItem>()
        withContext(Dispatchers.IO) {
            // Folder paths read from the include/exclude table for the value 1. Each row's file
            // path is checked against them below.
            val excludeList = appRoomDatabase.getInExcludeFolderDao().getPaths(1)
            var projection = projection()
            var selection = selection()
            var selectionArgs =  selectionArgs()
            val orderBy = this@MediaAlbumLoader.sortOrder(sortOrder)

            val uri = Files.getContentUri("external")
            val cursor = queryCursor(
                contentResolver,
                uri,
                projection,
                selection,
                selectionArgs,
                orderBy
            )
            if (cursor!=null) {
                val iId: Int = cursor.getColumnIndex(Files.FileColumns._ID)
                val iBucketId: Int = cursor.getColumnIndex(Files.FileColumns.BUCKET_ID)
                val iBucketName: Int = cursor.getColumnIndex(Files.FileColumns.BUCKET_DISPLAY_NAME)
                val iPath: Int = cursor.getColumnIndex(Files.FileColumns.DATA)
                // The index is -1 when the cursor has no column of this name, for example on Q and
                // later, and the count then starts at 0.
                val iCount: Int = cursor.getColumnIndex(countColumnName())
                val iMime: Int = cursor.getColumnIndex(Files.FileColumns.MIME_TYPE)
                val iModified: Int = cursor.getColumnIndex(Files.FileColumns.DATE_MODIFIED)

                // On Q and later, tempAlbums keeps one album per bucket in first-seen order.
                // tempAlbumIds maps each bucket id to its index there, so later rows of the same
                // bucket merge into it.
                val tempAlbums = ArrayList<Album2>()
                val tempAlbumIds = HashMap<Int, Int>()

                while (cursor.moveToNext() && !cursor.isClosed) {
                    val id =  cursor.getInt(iId)
                    val bucketId = cursor.getInt(iBucketId)
                    // A null bucket name becomes _, so every album has a label.
                    val bucketName = cursor.getString(iBucketName)?:"_"
                    val path = cursor.getString(iPath)
                    var count = if (iCount==-1) 0 else cursor.getInt(iCount)
                    val mimeType =  cursor.getString(iMime)

                    val filePath: String? = path

                    var dateModified: Long = 0
                    // If reading the modified time fails, the error is logged and the album keeps
                    // 0.
                    try {
                        dateModified = cursor.getLong(iModified)
                    } catch (e: Exception) {
                        ErrorLogger.recordException(e)
                        Logger3.error("Exception", e)
                    }
                    if (filePath != null) {
                        var fileUri: Uri? = null
                        if (filesOnly) {
                            // Count the images next to the entry and use the newest one as cover
                            try {
                                // The marker row's own path only locates the folder. Count and
                                // cover come from the folder listing, so a folder with a.jpg
                                // changed at 10:00 and b.jpg at 11:00 gets count 2 and cover
                                // b.jpg.
                                val folder = File(path).parentFile
                                val list1 =
                                    folder?.listFiles(ImageFileFilter()) ?: arrayOf<File>()
                                count = list1.size
                                list1.sortWith(FileDateComparator)
                                if (count > 0)
                                    fileUri = Uri.fromFile(list1[0])
                                if (count <= 0)
                                    continue

                            } catch (e: Exception) {
                                // In this mode the cursor count is always 0. An exception before
                                // count is replaced therefore skips the row, while one after a
                                // positive count keeps the album without a cover.
                                if (count <= 0)
                                    continue
                                fileUri = null
                            }
                        }
                        try {
                            // Rows in an excluded folder are left out.
                            if (ExcludeFolders.isExcluded(excludeList, filePath)==false) {
                                val album = Album2(id, bucketId, bucketName, path, mimeType, count, dateModified)
                                // On Q and later the first row of a bucket creates its album, and
                                // later rows only add one to its count (outside filesOnly). For
                                // example, three photos in bucket 42 give one album with count 3,
                                // whose id, path and date come from the first of those rows in
                                // query order.
                                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
                                    tempAlbumIds[bucketId]?.let {
                                        val album1 = tempAlbums[it]
                                        if (!filesOnly)
                                            album1.count = album1.count+1
                                    }?: kotlin.run {

                                        // fileUri is only set in filesOnly mode, so the else
                                        // branch covers every other first row: a non-empty name
                                        // saved in preferences for this bucket is attached as
                                        // customName.
                                        if (fileUri!=null)
                                            album.coverUri = fileUri
                                        else if (filesOnly==false) {
                                            val customName =
                                                baseActivity.appPreferences().albumNames()
                                                    .nameFor(bucketId)
                                            if (customName.isNotEmpty())
                                                album.customName = customName
                                        }
                                        if (!filesOnly)
                                            // Counting starts at 1 for this first row and replaces
                                            // the cursor value.
                                            album.count = 1


                                        tempAlbums.add(album)
                                        val pos = tempAlbums.size-1
                                        tempAlbumIds[bucketId] = pos
                                    }
                                }
                                else {
                                    // Before Q each row is already a whole bucket, so it becomes
                                    // an item at once. Its count comes from the COUNT(*) column,
                                    // or from the folder listing in filesOnly mode.
                                    if (fileUri!=null)
                                        album.coverUri = fileUri
                                    if (filesOnly==false) {
                                        val customName =
                                            baseActivity.appPreferences().albumNames()
                                                .nameFor(bucketId)
                                        if (customName.isNotEmpty())
                                            album.customName = customName
                                    }
                                    // Types 0 and 2 get 3 as the second AdapterItem argument and
                                    // all others get 1. The same rule is repeated wherever items
                                    // are built.
                                    list.add(AdapterItem(toAlbumType(albumType), if (albumType == 0 || albumType == 2) 3 else 1, album))
                                }
                            }
                        }
                        catch (e: Exception) {
                            ErrorLogger.recordException(e)
                            Logger3.error("Exception", e)
                        }
                    }
                    else{
                        // A row without a path is reported without throwing, and the loop moves on
                        // to the next row.
                        ErrorLogger.reportException(Exception("Album path null"),true)
                    }
                }

                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {

                    // Bit 1024 of sortOrder selects descending order and bit 4 selects sorting by
                    // count, so 1028 sorts albums from the largest count to the smallest. Without
                    // bit 4, albums keep the order in which their buckets first appeared, which
                    // follows orderBy.
                    val shouldDesc = (sortOrder and 1024) != 0
                    when (sortOrder and 0b100) {
                        0b100
                        -> {
                            tempAlbums.sortWith { z1: Album2,z2: Album2 -> MediaSizeComparator(shouldDesc).compare(z1,z2) }
                        }
                    }

                    // Items are wrapped only after all rows are merged, so each one carries its
                    // final count.
                    tempAlbums.forEachIndexed { index, album ->
                        list.add(AdapterItem(
                            toAlbumType(albumType),
                            if (albumType == 0 || albumType == 2) 3 else 1
                            ,album))
                    }

                }

                cursor.close()
            }
        }

        return list
    }

    /**
     * Orders albums by count, ascending or descending as set when it is built. Equal counts
     * compare as 0, and since sortWith is stable, tied albums keep their cursor order.
     */
    private class MediaSizeComparator(val shouldDescend: Boolean)  : Comparator<Album2> {
        override fun compare(a1: Album2, a2: Album2): Int {
            return try {
                if(shouldDescend) a2.count.compareTo(a1.count) else a1.count.compareTo(a2.count)
            } catch (e: Exception) {
                return 0
            }
        }
    }



    /**
     * Uses the same start rules as startLoadAlbums but runs the storage walk instead. Both share
     * job and sortLiveData, so a forced start of either one cancels a running load of the other.
     */
    fun startLoadFileFolders(internalStoragePath: String, filesDir:File, albumType:Int,  checkSortLiveData: Boolean) {
        if (checkSortLiveData) {
            this.job?.cancel()
        }
        else {
            if (this.sortLiveData.value==true)
                return
        }
        this.sortLiveData.value = true
        System.currentTimeMillis()

        this.job = viewModelScope.launch {
            val list = loadFileFolders(internalStoragePath,filesDir,albumType)
            itemsLiveData.value = list
            sortLiveData.value = false
        }
    }

    /**
     * External storage is used as the root when it exists, otherwise defaultPath. A path that is
     * not a directory is replaced by its parent, and any path containing the app's filesDir path
     * falls back to defaultPath.
     */
    suspend fun loadFileFolders(defaultPath: String, filesDir:File, albumType: Int): ArrayList<AdapterItem> {
        val list = ArrayList<AdapterItem>()
        withContext(Dispatchers.IO) {
            // The lock is held across clear, scan and copy, so two walks running at the same time
            // cannot mix their results in albums.
            synchronized(albums) {
                albums.clear()
                val sdCard = Environment.getExternalStorageDirectory().toString()
                var path = if (!File(sdCard).exists()) defaultPath else sdCard
                if (!File(path).isDirectory)
                    path = PathUtils.parentDirectory(path)
                path = if ( path.contains(filesDir.absolutePath) ) defaultPath else path

                scanDirectory(path,albumType)
                list.addAll(albums)
            }
        }

        return list
    }
    /**
     * Walks the tree depth-first and descends into every subdirectory, including ones it has just
     * added. A folder that listFiles cannot read returns null and is skipped.
     */
    fun scanDirectory(path: String, albumType: Int) {
        val list = File(path).listFiles()
        if (list != null) {
            for (temp in list) {
                if (temp.isDirectory) {
                    // A folder is a candidate if its name contains a dot, its path contains
                    // /Android/data in any letter case, or it holds a .nomedia file. It is listed
                    // only if it has images directly inside it, since images in its subfolders are
                    // not counted for it.
                    if (temp.name.contains(".") || temp.absolutePath.contains("/Android/data", true) || File(temp, ".nomedia").exists()) {
                        val album = Album2(-1, -1, temp.name, temp.absolutePath,  "image/", 0, 0)
                        fillImageCount(album)
                        if (album.count>0) {
                            albums.add(AdapterItem(
                                toAlbumType(albumType),
                                if (albumType == 0 || albumType == 2) 3 else 1,
                                album))
                        }

                    }
                    scanDirectory(temp.absolutePath,albumType)
                }
            }
        }
    }
    /**
     * Counts only regular files directly in the folder that ImageUtils accepts as images, and
     * overwrites the album's count with that number. The first such file in listFiles order, which
     * is unsorted, becomes the cover, but only if no cover is set yet.
     */
    fun fillImageCount(image: Album2) {
        var count = 0
        val folder = File(image.path)
        val files = folder.listFiles()
        if (files != null) {
            for (file in files) {
                if (file.isFile) {
                    if (ImageUtils.isImageFile(file)) {
                        if (image.coverUri==null) {
                            val uri = Uri.fromFile(file)
                            image.coverUri = uri
                        }
                        ++count
                    }
                }
            }
        }
        image.count = count
    }


    /**
     * Keeps names that are not directories and that PathUtils recognises as images. Used to list a
     * marker's parent folder in loadAlbums.
     */
    private class ImageFileFilter : FilenameFilter {
        override fun accept(dir: File, fileName: String?): Boolean {
            return !File(dir, fileName).isDirectory && fileName != null && PathUtils.isImageFile(fileName)
        }
    }
    // Newest file first
    private object FileDateComparator : Comparator<File> {
        /**
         * lastModified returns 0 for a missing file, so such files sort after all others.
         */
        override fun compare(a1: File, a2: File): Int {
            return try {
                a2.lastModified().compareTo(a1.lastModified())
            } catch (e: Exception) {
                0
            }
        }
    }


}
