/*
 * Records the user's conflict choice and resumes processFiles. A select-all choice replaces every
 * stored entry with a single one and resumes at items.size. A single choice is stored under the
 * file's path and resumes at the next file, so index 2 resumes at 3.
 */
package unnamed

class IndexedSelectionCallback(
    private val map: LinkedHashMap<String, Int>,
    private val activity: BaseActivity2,
    private val items: ArrayList<FileDirItem>,
    private val targetFolder: String,
    private val progress: ProgressHelper?,
    private val operationType: BaseActivity2.OperationType,
    private val callback: (Boolean) -> Unit,
    private val fileDirItem: FileDirItem,
    private val index: Int
) : (Int, Boolean) -> Unit {  // Int, Boolean - parameter types, Unit - return type
    override fun invoke(type: Int, isSelectAll: Boolean) = onSelected(type, isSelectAll)

    fun onSelected(type: Int, isSelectAll: Boolean) {
        if (isSelectAll) {
            map.clear()
            map[""] = type
            activity.processFiles(items, targetFolder, items.size, map, progress, operationType, callback)
        } else {
            map[fileDirItem.path] = type
            activity.processFiles(items, targetFolder, index + 1, map, progress, operationType, callback)
        }
    }
}
