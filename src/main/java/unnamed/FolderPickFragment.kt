/*
 * Lists folders so the user can pick one, starting at /mnt and moving through the tree on row taps
 * and back-navigation. Every move follows the same steps: set currentPath and the selection mode,
 * clear items, add a parent row unless the target is rootDir, then let
 * FolderListProvider.buildItems fill the rest before the adapter is notified. onViewCreated has to
 * run first, because it fills pathState, fileItemBuilder and the adapter that the permission
 * callback in onStart relies on. Selection mode drives btnSelected and, through
 * refreshMenuAndButtons, the add button and the options menu.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.Toast
import androidx.core.view.isVisible
import com.pelledex.gallery.R
import com.pelledex.gallery.ui.activity.b.pick.folder.FolderPickActivity
import java.io.File

@Suppress("UNCHECKED_CAST")
class FolderPickFragment : BaseFragment(), AdapterView.OnItemClickListener {

    companion object {
        const val REQUEST_CODE_STORAGE = 112
    }

    /**
     * Cached host activity, filled on first use of pickActivity; onStart reads this field
     * directly, so it stays null until pickActivity has been called once, which onViewCreated
     * does.
     */
    private var activity: FolderPickActivity? = null
    private var listView: ListView? = null
    private var folderAdapter: FolderListAdapter? = null
    /**
     * Shared with FileItemBuilder and FolderListAdapter; onViewCreated overwrites its roots and
     * modes before either is created.
     */
    var pathState = FolderPickProperties()
    /**
     * Absolute path of the folder on screen; getCurrentPath and getCurrentFilePath both return it.
     */
    private var currentPath: String = ""
    private var fileItemBuilder: FileItemBuilder? = null
    private var selectionMode = false
    /**
     * Rows of the visible folder; listings built by onItemClick and navigateUp put the parent row
     * at index 0 unless the folder is rootDir, and navigateUp reads that row.
     */
    private var items = arrayListOf<FolderItem>()
    /**
     * Storage volume paths, kept as absolute paths so indexOf can match them against
     * File.absolutePath.
     */
    private var storageRoots: Array<String> = emptyArray()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_directory, container, false)
    }

    /**
     * Returns early when detached; any exception is logged rather than thrown.
     */
    fun refreshMenuAndButtons() {
        try {
            if (getActivity() == null) {
                return
            }
            pickActivity.invalidateOptionsMenu()
            if (pickActivity.hasFab()) {
                val viewB = pickActivity.binding.fabAdd
                val viewC = pickActivity.binding.btnSelected
                // The add button is given the current visibility of btnSelected, so btnSelected
                // has to be updated before this runs.
                viewB.visibleIf(viewC.isVisible)
            }
        } catch (e: Exception) {
            AppLogger.d(e)
        }
    }

    override fun onStart() {
        super.onStart()
        // The first listing is built inside the permission callback, which uses fileItemBuilder
        // and listView set up in onViewCreated.
        activity?.requestStoragePermission { granted, isOK ->
            items.clear()
            // Start folder: currentRoot when it is a directory strictly inside rootDir (with a
            // parent row), else rootDir if it exists, else startDir. With all three set to /mnt by
            // onViewCreated, isSubPathOfRoot is false and the list opens at /mnt without a parent
            // row.
            val startPath = if ((pathState.currentRoot.isDirectory
                        && isSubPathOfRoot())
            ) {
                val file = File(pathState.currentRoot.absolutePath)
                items.add(FolderItem().apply {
                    setName(requireContext().getString(R.string.label_parent_dir))
                    setParent(true)
                    setPath(file.parentFile.absolutePath)
                    lastModified = file.lastModified()
                })
                file
            } else {
                if (pathState.rootDir.exists() && pathState.rootDir.isDirectory) {
                    File(pathState.rootDir.absolutePath)
                } else {
                    File(pathState.startDir.absolutePath)
                }
            }
            setCurrentPath(startPath)
            items = FolderListProvider.buildItems(
                requireContext(), items, startPath, fileItemBuilder!!
            )
            folderAdapter?.notifyDataSetChanged()
            // Taps are handled only once the first listing exists.
            listView!!.onItemClickListener = this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireContext().let { context ->
            StorageUtils.getStoragePaths(context).let {
                storageRoots = it
                storageRoots.forEachIndexed { index, s ->
                    storageRoots[index] = File(s).absolutePath
                }
            }
        }
        pathState.viewMode = 0;
        if (pickActivity.isFolderPick()) {
            pathState.pickMode = 1
        }
        pathState.sortMode = 1
        // Root, start and current root all point at /mnt, which makes /mnt the top of navigation,
        // where no parent row is added.
        pathState.rootDir = File("/mnt")
        pathState.startDir = File("/mnt")
        pathState.currentRoot = File("/mnt")
        pathState.customDir = null

        // Built after pathState is configured and before onStart, whose callback uses it with !!.
        fileItemBuilder = FileItemBuilder(pathState)
        setupListView()
        requestStoragePermission()
    }


    override fun onItemClick(adapterView: AdapterView<*>, view: View, i: Int, l: Long) {
        // Out-of-range positions and rows that are not directories are ignored.
        if (items.size > i) {
            val item = items[i]
            if (item.isDirectory) {
                if (!item.isParent) {
                    // Only child folders are checked for readability; a parent row is opened
                    // without this check.
                    if (!File(item.path!!).canRead()) {
                        Toast.makeText(
                            context, R.string.error_dir_access, Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                }
                var file = File(item.path!!)
                // A parent row opens its stored path, the folder above; selection mode is off at
                // the root and on in subfolders.
                if (item.isParent) {
                    setSelectionMode(file != pathState.rootDir)
                } else {
                    setSelectionMode(true)
                }
                setCurrentPath(file)
                items.clear()
                // Matched by path, so the root listing has no parent row.
                if (file.absolutePath != pathState.rootDir.absolutePath) {
                    items.add(FolderItem().apply {
                        setName(requireContext().getString(R.string.label_parent_dir))
                        setParent(true)
                        setPath(file.parentFile.absolutePath)
                        lastModified = file.lastModified()
                    }.also { i ->
                        if (storageRoots.indexOf(file.absolutePath) != -1) {
                            i.isStorageRoot = true
                        }
                    })
                }
                items = FolderListProvider.buildItems(
                    requireContext(), items, file, fileItemBuilder!!
                )
                folderAdapter?.notifyDataSetChanged()
            }
        }
    }

    fun showCreateDialog() {
        // The lambda given to the dialog clears items and rebuilds them for currentPath through
        // FolderListProvider.
        CreateFolderDialog2(pickActivity, currentPath) {
            items.clear()
            val file = File(getCurrentFilePath())
            items = FolderListProvider.buildItems(
                requireContext(), items, file, fileItemBuilder!!
            )
            folderAdapter?.notifyDataSetChanged()
        }
    }

    fun getCurrentPath(): String {
        return currentPath
    }

    /**
     * Caches the host on first access; throws if the fragment is detached or the host is not a
     * FolderPickActivity.
     */
    val pickActivity: FolderPickActivity
        get() {
            if (activity == null) {
                activity = getActivity() as FolderPickActivity?
            }
            return activity!!
        }

    fun isSelectionMode(): Boolean {
        return selectionMode
    }

    fun getCurrentFilePath(): String {
        return currentPath
    }

    /**
     * Moves to the folder named by the parent row at index 0. Returns false when it moved or the
     * list is empty, and true without moving when row 0 is not a parent row, is flagged as a
     * storage root, or points to an unreadable folder.
     */
    fun navigateUp(): Boolean {
        if (items.size > 0) {
            val item = items[0]
            var file = File(item.path!!)
            if (!item.isParent || item.isStorageRoot) {
                return true
            } else {
                if (item.isParent) {
                    // Selection is switched off when the target is rootDir; this happens before
                    // the readability check.
                    setSelectionMode(file != pathState.rootDir)
                } else {
                    setSelectionMode(true)
                }

                if (file.canRead()) {
                    setCurrentPath(file)
                    items.clear()
                    // Same listing rebuild as in onItemClick, including the storage-root flag on
                    // the parent row.
                    if (file.absolutePath != pathState.rootDir.absolutePath) {
                        items.add(FolderItem().apply {
                            setName(requireContext().getString(R.string.label_parent_dir))
                            setParent(true)
                            setPath(file.parentFile.absolutePath)
                            lastModified = file.lastModified()
                        }.also {
                            if (storageRoots.indexOf(file.absolutePath) != -1) {
                                it.isStorageRoot = true
                            }
                        })
                    }
                    items = FolderListProvider.buildItems(
                        requireContext(), items, file, fileItemBuilder!!
                    )
                    folderAdapter?.notifyDataSetChanged()
                } else {
                    return true
                }
            }
        }
        return false
    }

    private fun setupListView() {
        // Runs from onViewCreated, where view is already set; the adapter is given the items list
        // and pathState.
        listView = view?.findViewById(R.id.fileList)
        // FolderViewSettings.sViewMode 0 starts with selection off.
        if (FolderViewSettings.sViewMode == 0) setSelectionMode(false)
        folderAdapter = FolderListAdapter(items, pickActivity, pathState)
        listView!!.adapter = folderAdapter
    }

    fun setCurrentPath(file: File) {
        currentPath = file.absolutePath
    }

    fun setSelectionMode(enabled: Boolean) {
        pickActivity.invalidateOptionsMenu()
        selectionMode = enabled
        pickActivity.binding.btnSelected.visibleIf(enabled)
        // Runs after btnSelected is updated, because it copies btnSelected's visibility to the add
        // button.
        refreshMenuAndButtons()
    }

    private fun requestStoragePermission() {
        // Asked only on API 23 and above when FolderListProvider reports no permission; the result
        // goes to the host activity under REQUEST_CODE_STORAGE.
        if (!FolderListProvider.hasPermission(requireContext()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            (context as Activity).requestPermissions(
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                REQUEST_CODE_STORAGE
            )
        }
    }

    /**
     * Substring test on absolute paths: with rootDir /mnt, a currentRoot of /mnt/a gives true and
     * /mnt itself gives false.
     */
    private fun isSubPathOfRoot(): Boolean {
        return pathState.currentRoot.absolutePath != pathState.rootDir.absolutePath && pathState.currentRoot.absolutePath.contains(
            pathState.rootDir.absolutePath
        )
    }
}
