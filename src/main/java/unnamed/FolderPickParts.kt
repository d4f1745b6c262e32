package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import java.io.File

/** The folder picker's list adapter (FileListAdapter) under the name the fragment uses. */
typealias FolderListAdapter = FileListAdapter

/** View mode of the folder list: 0 plain list. */
object FolderViewSettings {
    @JvmField
    var sViewMode: Int = 0
}

/** Paths marked in the folder list; a marked row plays the marked animation. */
object SelectionUtils {
    private val marked = HashSet<String>()

    @JvmStatic
    fun isMarked(path: String?): Boolean = path != null && marked.contains(path)

    @JvmStatic
    fun mark(path: String) {
        marked.add(path)
    }

    @JvmStatic
    fun unmark(path: String) {
        marked.remove(path)
    }
}

/**
 * Turns the files of a folder into picker rows, following the picker settings: pick mode 1 lists
 * folders only; hidden entries are left out.
 */
class FileItemBuilder(private val properties: FolderPickProperties) {

    fun sortMode(): Int = properties.sortMode

    fun accept(file: File): Boolean {
        if (file.isHidden || file.name.startsWith(".")) return false
        return properties.pickMode != 1 || file.isDirectory
    }

    fun build(file: File): FolderItem = FolderItem().apply {
        setName(file.name)
        setPath(file.absolutePath)
        setDirectory(file.isDirectory)
        lastModified = file.lastModified()
    }
}

/** Lists a folder for the picker. */
object FolderListProvider {

    /**
     * Appends the rows of dir's entries to items (after any parent row already there) and returns
     * items. Folders come first; sort mode 1 orders by name, otherwise newest first.
     */
    @JvmStatic
    fun buildItems(
        context: Context,
        items: ArrayList<FolderItem>,
        dir: File,
        builder: FileItemBuilder
    ): ArrayList<FolderItem> {
        val files = dir.listFiles()?.filter { builder.accept(it) } ?: emptyList()
        val comparator = compareByDescending<File> { it.isDirectory }.let { byType ->
            if (builderSortByName(builder)) byType.thenBy(String.CASE_INSENSITIVE_ORDER) { it.name }
            else byType.thenByDescending { it.lastModified() }
        }
        files.sortedWith(comparator).forEach { items.add(builder.build(it)) }
        return items
    }

    private fun builderSortByName(builder: FileItemBuilder): Boolean = builder.sortMode() == 1

    @JvmStatic
    fun hasPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED
}
