/*
 * Handles the per-file conflict resolutions once they arrive and then starts the copy or move. It
 * shows a toast naming the operation, bundles the items with the target path and hands them to
 * CopyMoveTask.
 */
package unnamed

import com.pelledex.gallery.R

class CopyMoveResultHandler(
    private val operationType: BaseActivity2.OperationType,
    private val callingActIns: BaseActivity2,
    private val items: ArrayList<FileDirItem>,
    private val targetPath: String,
    private val showProgress: Boolean,
    private val isDeleteWorthless: Boolean,
    private val progress: ProgressHelper?,
    private val callback: ConflictCallbackB?,
    private val recycleBinDB: RecycleBinDatabaseHelper?
) : (LinkedHashMap<String, Int>) -> Unit {  // LinkedHashMap<String, Int> - parameter type, Unit - return type
    override fun invoke(conflictResolutions: LinkedHashMap<String, Int>) {
        if (operationType == BaseActivity2.OperationType.COPY || operationType == BaseActivity2.OperationType.MOVE) {
            callingActIns.showToast(if (operationType == BaseActivity2.OperationType.COPY) R.string.copying else R.string.moving)
        }

        val param = FileItemsParam(items, targetPath)
        // callingActIns must really be a BaseActivity3, or this cast throws ClassCastException;
        // the resolutions map is passed through as it was received.
        CopyMoveTask(
            callingActIns as BaseActivity3,
            operationType,
            showProgress,
            conflictResolutions,
            callingActIns.getOperationListener(),
            isDeleteWorthless,
            progress,
            callback,
            recycleBinDB
        ).execute(param)
    }
}
