package unnamed

import android.content.ContentValues
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.provider.MediaStore
import android.util.TypedValue
import com.pelledex.gallery.R
import com.pelledex.gallery.app.App
import com.pelledex.gallery.room.AppRoomDatabase
import java.io.File
import java.net.URLConnection

/**
 * The file operations of the list screens: copy, move, delete to the recycle bin or for good,
 * restore from the bin, hide to the vault and unhide, and the dialog that asks for SD-card access
 * first. Files are handled with java.io.File on a background thread; the media index follows
 * through the MediaStore content resolver (the row of a file that is gone is deleted, a new file
 * is inserted). Files sent to the bin or the vault are recorded in that RecycleBinDatabaseHelper
 * with their old path in its "place" column, so that a restore puts them back there.
 */
abstract class BaseActivity2 : SdCardAccessActivity() {

    enum class OperationType { COPY, MOVE, DELETE, DELETE_RESTORE, HIDE, UNHIDE }

    fun interface OperationListener {
        fun onOperationCompleted(type: OperationType, success: Boolean, destination: String)
    }

    /** Per screen: whether opening the viewer still owes an ad, and the resolved bar text colour. */
    class UiState {
        var isHomeMediaAdPending = true
        var isTimelineAdPending = true
        var isMediaColorAdPending = true
        var isRecycleBinAdPending = true
        var isMediaVaultAdPending = true
        val textColor = TypedValue()
    }

    /** What one screen hands to the next: the timeline group being opened, the player's media. */
    class SharedState {
        var timelineMedias: List<*>? = null
        var payload: Any? = null
        val database: AppRoomDatabase get() = App.instance.database

        fun setTimelineMedia(medias: List<*>?) {
            timelineMedias = medias
        }

        fun setData(data: Any?) {
            payload = data
        }
    }

    val uiState = UiState()

    /** True while a file operation runs. */
    var isBusy = false
        private set

    val dataHolder: SharedState get() = sharedState
    fun getSharedState(): SharedState = sharedState

    fun getAppPrefs(): AppPrefs = AppPrefs.getInstance(this)
    val config: AppPrefs get() = getAppPrefs()

    private val operationListener = OperationListener { _, success, _ ->
        if (!success) showToast(R.string.file_operation_failed)
    }

    /** Hears the end of every file operation, before the caller's callback runs. */
    open fun getOperationListener(): OperationListener = operationListener

    /**
     * Deletes the files for good (folders only when allowed) and drops them from the media index.
     * The callback gets true when every item is gone.
     */
    @JvmOverloads
    fun deleteFiles(
        items: List<FileDirItem>,
        allowDeleteFolder: Boolean = false,
        progressHelper: ProgressHelper? = null,
        callback: ((Boolean) -> Unit)? = null
    ) {
        isBusy = true
        Thread {
            var success = true
            for (item in items) {
                val file = File(item.path)
                val gone = if (file.isDirectory) allowDeleteFolder && file.deleteRecursively() else file.delete() || !file.exists()
                if (gone) unindex(file.absolutePath) else success = false
            }
            runOnUiThread {
                isBusy = false
                getOperationListener().onOperationCompleted(OperationType.DELETE, success, "")
                callback?.invoke(success)
            }
        }.start()
    }

    /** Moves the items into the recycle bin at trashPath once the user has confirmed the delete. */
    fun showDeleteDialog(
        activity: BaseActivity2,
        progressHelper: ProgressHelper?,
        items: List<FileDirItem>,
        sourcePath: String,
        storage: String,
        type: OperationType,
        showProgress: Boolean,
        trashPath: String,
        recycleBinHelper: RecycleBinDatabaseHelper? = null,
        onComplete: ((String) -> Unit)? = null
    ) = copyMoveFiles(activity, this, progressHelper, items, sourcePath, trashPath, type, showProgress,
        recycleBin = recycleBinHelper, callback = { onComplete?.invoke(it) })

    /**
     * A path on a removable volume without a granted tree first shows a dialog, then the system
     * folder picker; SdCardAccessActivity reports the pick to callback. Any other path goes on at
     * once. Returns whether the dialog was shown.
     */
    fun handleSafDialog(path: String, callback: (Boolean) -> Unit): Boolean {
        if (path.isEmpty() || path.contains("otg:/") || !StorageUtils.isPathOnSd(this, path) ||
            getAppPrefs().treeuri2.isNotEmpty()
        ) {
            callback(true)
            return false
        }
        dialogBuilder().setTitle(R.string.sd_card_access)
            .setMessage(R.string.sd_card_access_message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                setCallback(callback)
                startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 1000)
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> callback(false) }
            .show()
        return true
    }

    fun tintIcon(icon: Drawable, color: Int) = icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)

    fun showDeleteConfirmation(safPath: String, onDelete: (Boolean) -> Unit) = handleSafDialog(safPath, onDelete)

    private fun runFileOperation(
        type: OperationType,
        items: List<FileDirItem>,
        destinationPath: String,
        keepDates: Boolean,
        vault: RecycleBinDatabaseHelper?,
        recycleBin: RecycleBinDatabaseHelper?,
        callback: (String) -> Unit
    ) {
        isBusy = true
        Thread {
            var done = 0
            val bin by lazy { recycleBin ?: RecycleBinDatabaseHelper(this, "RecycleBin") }
            val hidden by lazy { vault ?: RecycleBinDatabaseHelper(this, "Mediavlt") }
            for (item in items) {
                try {
                    val source = File(item.path)
                    val ok = when (type) {
                        OperationType.COPY -> copyTo(source, freeName(File(destinationPath), source.name), keepDates)
                        OperationType.MOVE -> moveTo(source, freeName(File(destinationPath), source.name), keepDates, true)
                        OperationType.DELETE -> putAway(source, destinationPath, bin)
                        OperationType.HIDE -> putAway(source, destinationPath, hidden)
                        OperationType.DELETE_RESTORE -> {
                            val place = placeOf(bin, source.absolutePath)?.let { File(it) }
                                ?: File(AppSettings.restorePath(this), source.name)
                            moveTo(source, freeName(place.parentFile!!, place.name), true, true)
                                .also { if (it) bin.deleteByData(source.absolutePath) }
                        }
                        OperationType.UNHIDE -> moveTo(source, freeName(File(destinationPath), source.name), true, true)
                            .also { if (it) hidden.deleteByData(source.absolutePath) }
                    }
                    if (ok) done++
                } catch (e: Exception) {
                    ErrorLogger.logException(e)
                }
            }
            runOnUiThread {
                isBusy = false
                getOperationListener().onOperationCompleted(type, done == items.size, destinationPath)
                callback(destinationPath)
            }
        }.start()
    }

    /** Moves the file into the bin or vault folder and records where it came from. */
    private fun putAway(source: File, folder: String, db: RecycleBinDatabaseHelper): Boolean {
        val target = freeName(File(folder), source.name)
        val mimeType = mimeTypeOf(source)
        val modified = source.lastModified()
        if (!moveTo(source, target, true, false)) return false
        db.insertEntry(target.name, target.absolutePath, mimeType, "0", System.currentTimeMillis(), modified, modified)
        db.writableDatabase.use {
            it.update("RecycleBin", ContentValues().apply { put("place", source.absolutePath) },
                "DATA = ?", arrayOf(target.absolutePath))
        }
        return true
    }

    private fun placeOf(db: RecycleBinDatabaseHelper, path: String): String? =
        db.readableDatabase.use { database ->
            database.rawQuery("SELECT place FROM RecycleBin WHERE DATA = ?", arrayOf(path)).use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        }

    private fun copyTo(source: File, target: File, keepDates: Boolean): Boolean {
        target.parentFile?.mkdirs()
        source.copyRecursively(target)
        if (keepDates) target.walk().forEach { it.setLastModified(File(source, it.relativeTo(target).path).lastModified()) }
        index(target)
        return true
    }

    /** Renames, or copies and deletes across volumes; the new file is indexed when asked. */
    private fun moveTo(source: File, target: File, keepDates: Boolean, indexTarget: Boolean): Boolean {
        target.parentFile?.mkdirs()
        val moved = source.renameTo(target) ||
                (source.copyRecursively(target) && copyDates(source, target, keepDates) && source.deleteRecursively())
        if (!moved) return false
        // A rename keeps the old modification time, so it is reset unless dates are kept.
        if (!keepDates) target.setLastModified(System.currentTimeMillis())
        unindex(source.absolutePath)
        if (indexTarget) index(target)
        return true
    }

    /** Gives each copied file the modification time of its original when dates are kept. */
    private fun copyDates(source: File, target: File, keepDates: Boolean): Boolean {
        if (keepDates) target.walk().forEach { it.setLastModified(File(source, it.relativeTo(target).path).lastModified()) }
        return true
    }

    /** name, or "name (1)", "name (2)"... when the folder already holds that name. */
    private fun freeName(folder: File, name: String): File {
        var file = File(folder, name)
        var n = 1
        while (file.exists()) {
            file = File(folder, name.substringBeforeLast('.') + " (" + n++ + ")" +
                    (if (name.contains('.')) "." + name.substringAfterLast('.') else ""))
        }
        return file
    }

    private fun mimeTypeOf(file: File): String {
        try {
            contentResolver.query(filesUri(), arrayOf(MediaStore.MediaColumns.MIME_TYPE),
                MediaStore.MediaColumns.DATA + " = ?", arrayOf(file.absolutePath), null)?.use {
                if (it.moveToFirst() && it.getString(0) != null) return it.getString(0)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        return URLConnection.guessContentTypeFromName(file.name) ?: ("image/" + file.extension)
    }

    private fun filesUri() = MediaStore.Files.getContentUri("external")

    /** Adds the file (or each file of the folder) to the media index. */
    private fun index(file: File) {
        file.walk().filter { it.isFile }.forEach {
            try {
                contentResolver.insert(filesUri(), ContentValues().apply { put(MediaStore.MediaColumns.DATA, it.absolutePath) })
            } catch (e: Exception) {
                MediaScannerConnection.scanFile(this, arrayOf(it.absolutePath), null, null)
            }
        }
    }

    /** Drops the rows of a file, or of a folder and everything in it, that is no longer there. */
    private fun unindex(path: String) {
        try {
            contentResolver.delete(filesUri(), MediaStore.MediaColumns.DATA + " = ? OR " +
                    MediaStore.MediaColumns.DATA + " LIKE ?", arrayOf(path, "$path/%"))
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    companion object {
        val sharedState = SharedState()

        /**
         * Copies, moves, bins, restores, hides or unhides the items into destinationPath (the
         * recycle bin or vault folder for DELETE and HIDE; a restore goes back to where the item
         * came from). The callback gets destinationPath on the main thread when all are done.
         */
        @JvmStatic
        fun copyMoveFiles(
            activity: BaseActivity2,
            callingAct: BaseActivity2,
            progress: ProgressHelper?,
            items: List<FileDirItem>,
            sourcePath: String,
            destinationPath: String,
            type: OperationType,
            showProgress: Boolean,
            keepDates: Boolean = callingAct.getAppPrefs().keepLastModified,
            vault: RecycleBinDatabaseHelper? = null,
            recycleBin: RecycleBinDatabaseHelper? = null,
            callback: (String) -> Unit
        ) = callingAct.runFileOperation(type, items, destinationPath, keepDates, vault, recycleBin, callback)

        /** The call with Kotlin's default mask: bits 8, 9 and 10 leave keepDates, vault and recycleBin at their defaults. */
        @JvmStatic
        fun copyMoveFiles(
            activity: BaseActivity2,
            callingAct: BaseActivity2,
            progress: ProgressHelper?,
            items: List<FileDirItem>,
            sourcePath: String,
            destinationPath: String,
            type: OperationType,
            showProgress: Boolean,
            keepDates: Boolean,
            vault: RecycleBinDatabaseHelper?,
            recycleBin: RecycleBinDatabaseHelper?,
            callback: (String) -> Unit,
            mask: Int,
            marker: Any?
        ) = copyMoveFiles(activity, callingAct, progress, items, sourcePath, destinationPath, type, showProgress,
            if (mask and 256 != 0) callingAct.getAppPrefs().keepLastModified else keepDates,
            if (mask and 512 != 0) null else vault,
            if (mask and 1024 != 0) null else recycleBin, callback)
    }
}
