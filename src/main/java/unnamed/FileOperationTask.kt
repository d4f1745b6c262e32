/*
 * Runs a file operation when its Boolean callback fires: it sets up the progress dialog, registers
 * endAction with the activity and then chooses how to carry out the work. Copies go straight to
 * startOperation. Deletes, restores, hides and unhides, plus any move that touches OTG or SD
 * storage or starts with a directory, pass through ensureWritable on firstFile first. Other moves
 * are done here by renaming each file into destinationPath, with progress reported on the UI
 * thread and completion signalled through the activity's operation listener after a media scan.
 */
package unnamed

import android.provider.MediaStore
import com.pelledex.gallery.R
import unnamed.BaseActivity2.OperationType
import java.io.File

class FileOperationTask(
    private val activity: BaseActivity3,
    private val operationType: OperationType,
    private val pd: ProgressHelper?,
    private val items: ArrayList<FileDirItem>,
    private val callingActIns: BaseActivity2,
    private val endAction: (Boolean) -> Unit,
    private val destinationPath: String,
    private val showProgress: Boolean,
    private val isDeleteWorthless: Boolean,
    private val firstFile: String,
    private val recycleBinDB: RecycleBinDatabaseHelper?,
    private val conflictCallback: ConflictCallbackB?
) : (Boolean) -> Unit {  // Boolean is the parameter type, Unit is the return type
    override fun invoke(success: Boolean) = performOperation(success)

    fun performOperation(success: Boolean) {
        // Nothing is done once the activity is finishing, so no dialog is shown on a closing
        // window.
        if (activity.isFinishing) return

        if (operationType != OperationType.DELETE) {
            pd?.show(
                progressType = when (operationType) {
                    OperationType.COPY -> ProgressHelper.ProgressType.COPY
                    OperationType.MOVE -> ProgressHelper.ProgressType.MOVE
                    OperationType.UNHIDE -> ProgressHelper.ProgressType.UNHIDE
                    OperationType.DELETE-> ProgressHelper.ProgressType.DELETE
                    OperationType.DELETE_RESTORE -> ProgressHelper.ProgressType.RESTORE
                    else -> ProgressHelper.ProgressType.HIDE
                }
            )
        }

        // The total is set even for deletes, although the dialog is dismissed right after that.
        pd?.setTotal(items.size.toString())

        if (operationType == OperationType.DELETE) pd?.dismiss()


        callingActIns.showProgress(endAction)

        // Branch order matters: COPY is matched first, so the storage checks below only decide the
        // remaining types, such as MOVE.
        when {
            (operationType == OperationType.COPY) -> {
                callingActIns.startOperation(items, destinationPath, operationType, showProgress, isDeleteWorthless, pd)
            }
            (operationType == OperationType.DELETE || operationType == OperationType.DELETE_RESTORE) -> {
                callingActIns.ensureWritable(firstFile) { show ->
                    callingActIns.startOperation(items, destinationPath, operationType, showProgress, isDeleteWorthless, pd, recycleBinDB = recycleBinDB)
                }
            }
            (operationType == OperationType.HIDE || operationType == OperationType.UNHIDE) -> {
                callingActIns.ensureWritable(firstFile) { show ->
                    callingActIns.startOperation(items, destinationPath, operationType, showProgress, isDeleteWorthless, pd, conflictCallback)
                }
            }
            // items.first() needs a non-empty list at this point, and a directory as the first
            // item sends the move through ensureWritable.
            firstFile.contains("otg:/") ||
                    destinationPath.contains("otg:/") ||
                    StorageUtils.isSdCardPath(callingActIns, firstFile) ||
                    StorageUtils.isSdCardPath(callingActIns, destinationPath) ||
                    items.first().isDirectory -> {
                callingActIns.ensureWritable(firstFile) { show ->
                    callingActIns.startOperation(items, destinationPath, operationType, showProgress, isDeleteWorthless, pd)
                }
            }
            else -> {
                callingActIns.showToast(R.string.moving)
                val paths = ArrayList<String>(items.size * 2)

                try {
                    val source = File(destinationPath)
                    val size = items.size
                    for ((index, item) in items.withIndex()) {
                        // Each file keeps its name but moves under destinationPath; if a file with
                        // that name already exists there, the item is skipped.
                        val file = File(source, item.name)
                        if (!file.exists()) {
                            if (File(item.path).renameTo(file)) {
                                // Unless keepDates is set, the moved file's modification time is
                                // reset to the current time.
                                if (!callingActIns.getAppPrefs().keepDates) {
                                    file.setLastModified(System.currentTimeMillis())
                                }
                                paths.add(FileDirItemFactory.create(file, callingActIns.applicationContext).path)

                                // Video paths are scanned against the video content URI, and all
                                // other paths against the images URI.
                                val mediaUri = if (item.path.isVideoFile()) {
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                } else {
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                }

                                MediaScanner.scan(
                                    mediaUri,
                                    item.path,
                                    activity
                                )
                            }
                        }
                        // Progress uses the zero-based index, so four items report 0, 25, 50 and
                        // 75 percent.
                        callingActIns.runOnUiThread { updateProgress(pd, index, size) }
                    }

                    val scanPaths = ArrayList<String>(paths.size)
                    paths.forEach { scanPaths.add(it) }

                    callingActIns.scanFiles(scanPaths) {
                        callingActIns.runOnUiThread {
                            // Success means every item was renamed; for example, 3 renamed out of
                            // 4 reports false.
                            callingActIns.getOperationListener().onOperationCompleted(operationType, items.size == paths.size, destinationPath)
                        }
                    }

                    // When nothing was renamed, failure is reported to the listener directly.
                    if (scanPaths.isEmpty()) {
                        callingActIns.getOperationListener().onOperationCompleted(operationType, false, destinationPath)
                    }
                } catch (e: Exception) {
                    // Any exception ends the rest of this branch's work and is logged and shown to
                    // the user.
                    ErrorLogger.logError(e)
                    callingActIns.showError(e)
                }
            }
        }
    }

    private fun updateProgress(pd: ProgressHelper?, current: Int, total: Int) {
        // Integer division truncates, so 2 of 3 gives 66.
        pd?.setProgress(current * 100 / total, current.toString())
    }
}
