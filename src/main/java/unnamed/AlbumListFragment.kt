/*
 * Shows albums in a grid, or, in hidden mode, file folders, and handles opening, picking,
 * selecting and deleting whole albums. onCreate reads the "hidden" and "picker" arguments,
 * registers on the EventBus and observes the loader's item and loading LiveData. loadAlbums starts
 * a load, and the results come back through updateAlbums and applyMediaList, which create the
 * adapter on first use and switch the empty view. An AlbumEvent of type ALL or ALBUM reloads at
 * once when the fragment is visible and active, or sets needsRefresh for onResume. Deletion runs
 * deleteSelectedAlbums, then collectPathsToDelete on a background thread, then deletePaths and
 * DeleteConfirmCallback on the UI thread, and ends in onFilterDialogConfirm.
 */
package unnamed

import android.app.AlertDialog
import android.content.Intent
import android.database.Cursor
import android.os.AsyncTask
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelledex.gallery.R
import com.pelledex.gallery.models.media.Album
import com.pelledex.gallery.ui.activity.MainActivity
import com.pelledex.gallery.ui.activity.b.album.AlbumMediaActivity
import com.pelledex.gallery.ui.activity.b.pick.folder.FolderPickActivity
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.FilterAndSortDialogs.getDimensionPx
import unnamed.FilterAndSortDialogs.showSortDialog

class AlbumListFragment : BaseMediaFragment() {

    companion object {
        /**
         * Builds a list that is neither a picker nor hidden.
         */
        fun newInstance(): AlbumListFragment = newInstance(false, false)

        /**
         * The fields set inside apply only hold until onCreate, which sets both again from the
         * same bundle.
         */
        fun newInstance(
            isPicker: Boolean = false,
            isHidden: Boolean = false
        ): AlbumListFragment {
            // "hidden" and "picker" are read back in onCreate.
            val args = Bundle().apply {
                putInt("type", 3)
                putBoolean("hidden", isHidden)
                putBoolean("picker", isPicker)
            }
            return AlbumListFragment().apply {
                arguments = args
                setHiddenMode(isHidden)
                this.isPicker = isPicker
            }
        }
    }

    /**
     * Chooses the load path in loadAlbums: a folder scan when true, MediaStore albums when false.
     */
    private var hiddenAlbums = false
    val viewModel: MediaAlbumLoader by viewModels()
    /**
     * Stays null until onCreateView, and every use goes through ?., so calls made before the view
     * exists do nothing.
     */
    private var binding: AlbumListBinding? = null
    /**
     * Created by applyMediaList when the first result arrives; onResume uses a null adapter to
     * mean no data has been shown yet.
     */
    private var adapter: AlbumListAdapter? = null
    /**
     * Kept so setupLayoutManager can remove the previous decoration before adding one, which stops
     * spacing from stacking on repeated calls.
     */
    private var itemDecoration: GridSpacingDecoration? = null
    private var isPicker = false

    /**
     * loadStartTime is reset only in initContent, so loadDuration adds up every delivery since
     * then: with a start at 1000 and deliveries at 1300 and 1500, it becomes 300 + 500 = 800.
     */
    private var loadStartTime = 0L
    private var loadEndTime = 0L
    private var loadDuration = 0L
    /**
     * Created in onCreate and shared by the whole delete flow, which sets its count and shows,
     * hides or dismisses it.
     */
    private var progressHelper: ProgressHelper? = null
    /**
     * Filled in by an IO coroutine started in onCreate; until that finishes it is null, and
     * showDeleteDialog receives null.
     */
    private var recycleBinFolder: RecycleBinDatabaseHelper? = null
    /**
     * Restored from "rvpos". A value of 0 means no scroll is pending; applyMediaList scrolls once
     * and then resets it to 0.
     */
    private var scrollPosition: Int? = 0

    override fun getMediaViewModel(): MediaAlbumLoader = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so events also arrive while the view is
        // gone; onMessageEvent checks isVisible.
        EventBus.getDefault().register(this)
        val args = requireArguments()
        if (savedInstanceState == null) {
            try {
                hiddenAlbums = args.getBoolean("hidden", false)
                viewModel.filesOnly = args.getBoolean("hidden", false)
            } catch (ex: Exception) {
                AppLogger.logError(ex)
                ErrorReporter.report("Exception", ex)
            }
        }
        // Read again unconditionally, so both fields follow the arguments whether or not state was
        // restored.
        hiddenAlbums = args.getBoolean("hidden", false)
        viewModel.filesOnly = hiddenAlbums
        isPicker = args.getBoolean("picker", false)
        progressHelper = ProgressHelper(requireBaseActivity(), viewModel)
        // The helper is built off the main thread, and the setter only stores it.
        lifecycleScope.launch(Dispatchers.IO) {
            setRecycleBinFolder(RecycleBinDatabaseHelper(requireBaseActivity(), "RecycleBin"))
        }

        // Observed with the fragment's own lifecycle, not the view's, so updateAlbums guards with
        // isFragmentSafe; a null list throws at the !!.
        viewModel.itemsLiveData.observe(this) { albums ->
            updateAlbums(albums!!)
        }

        // The loading overlay follows the loader's flag only while swipe-refresh isn't spinning,
        // so the two indicators never show together.
        viewModel.sortLiveData.observe(this) { isLoading ->
            val refreshLayout = binding?.swipeRefresh
            if (refreshLayout != null && !refreshLayout.isRefreshing) {
                binding?.loadingLayout?.setVisible(isLoading!!)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AlbumListBinding.inflate(inflater)
        return binding?.root
    }

    /**
     * Rebuilds the layout manager first, because the column settings may have changed, then
     * reloads now or defers the reload to onResume.
     */
    fun refreshIfNeeded() {
        setupLayoutManager()
        if (isVisible && !requireBaseActivity().isActivityPaused()) {
            reload()
        } else {
            needsRefresh = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Apart from media types 5, 6 and 7, when confirm-delete is on and the delete is not
     * permanent, this goes through showDeleteDialog with the trash path and recycle-bin helper;
     * otherwise it goes straight to performDelete. The folder it passes is the first item's path
     * up to its last slash, so "/a/b/c.jpg" gives "/a/b".
     */
    fun onFilterDialogConfirm(
        deletePermanently: Boolean,
        pathsToDelete: ArrayList<MediaItem4>,
        fileDirItems: ArrayList<FileDirItem>,
        onComplete: ((success: Boolean) -> Unit)?
    ) {
        if (viewModel.getMediaType() != 5 && viewModel.getMediaType() != 6 && viewModel.getMediaType() != 7 &&
            requireBaseActivity().config.isConfirmDelete && !deletePermanently
        ) {
            // An empty list has no first path, so the flow stops here with a toast and closes the
            // progress dialog.
            if (fileDirItems.size <= 0) {
                requireBaseActivity().showToast(R.string.somthing_happend_wrong)
                progressHelper?.dismiss()
                return
            }
            val path = fileDirItems[0].path
            requireBaseActivity().showDeleteDialog(
                requireBaseActivity(),
                progressHelper,
                fileDirItems,
                path.substringBeforeLast('/'),
                requireBaseActivity().getStorage(),
                BaseActivity2.OperationType.DELETE,
                true,
                requireBaseActivity().config.trashPath,
                recycleBinHelper = recycleBinFolder,
                onComplete = { _: String ->
                    progressHelper?.hide()
                    requireBaseActivity().onBackPressed()
                    EventBus.getDefault().post(AlbumEvent(AlbumEvent.Type.ALL))
                    onComplete?.invoke(true)
                }
            )
        } else {
            performDelete(fileDirItems, onComplete)
        }
    }

    /**
     * If the callback reports failure, it hides the progress dialog and shows a toast, and
     * onComplete is not called. On success it goes back, posts AlbumEvent ALL so album lists
     * reload, and then passes true to onComplete.
     */
    fun performDelete(
        deleted: ArrayList<FileDirItem>,
        onComplete: ((success: Boolean) -> Unit)?
    ) {
        progressHelper?.setCount(deleted.size.toString())
        requireBaseActivity().deleteFiles(deleted, progressHelper = progressHelper, callback = fun(progress: Boolean) {
            if (!progress) {
                progressHelper?.hide()
                requireBaseActivity().showToast(R.string.unknown_error_occurred)
                return
            }
            progressHelper?.hide()
            requireBaseActivity().onBackPressed()
            // Posting ALL also reaches this fragment's own onMessageEvent, which reloads it or
            // marks it for a refresh.
            EventBus.getDefault().post(AlbumEvent(AlbumEvent.Type.ALL))
            onComplete?.invoke(progress)
        })
    }

    fun setupLayoutManager() {
        if (!isFragmentSafe()) {
            DebugLog.log("fragment not safe (${viewModel.getMediaType()}) ")
            return
        }
        // Tablets use the landscape column setting and other devices the portrait one, whatever
        // the current orientation.
        val columnCount =
            if (requireBaseActivity().isTablet) requireBaseActivity().config.columnsLandscape else requireBaseActivity().config.columnsPortrait
        // A new GridLayoutManager is made only when spanCount is unset (0) or differs: spanCount 3
        // with a setting of 4 gives a new manager with 4 columns.
        if (this.spanCount == 0 || columnCount != this.spanCount) {
            this.spanCount = columnCount
            val layoutManager = GridLayoutManager(requireBaseActivity(), this.spanCount)
            layoutManager.reverseLayout = false
            binding?.recyclerView?.layoutManager = layoutManager
        }
        // Removed on every call and added back only for viewType 1, so after switching away from
        // viewType 1 no spacing is left behind.
        itemDecoration?.let { it1 -> binding?.recyclerView?.removeItemDecoration(it1) }
        if (requireBaseActivity().config.viewType == 1) {
            itemDecoration = GridSpacingDecoration(
                this.spanCount,
                getDimensionPx(this, R.dimen.len_2).toInt(),
                false
            )
            binding?.recyclerView?.addItemDecoration(itemDecoration!!)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AlbumEvent) {
        // Other event types are ignored.
        if (event.type == AlbumEvent.Type.ALL || event.type == AlbumEvent.Type.ALBUM)
            if (isVisible && !requireBaseActivity().isActivityPaused()) {
                reload()
            } else {
                needsRefresh = true
            }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // This fragment adds no menu items of its own.
    }

    /**
     * Clears needsRefresh before loading so that onResume does not load a second time.
     */
    override fun reload() {
        super.reload()
        needsRefresh = false
        loadAlbums()
    }

    override fun initContent() {
        super.initContent()
        needsRefresh = false
        // Starting point for the loadDuration total that updateAlbums adds to.
        loadStartTime = System.currentTimeMillis()
        loadAlbums()
    }

    override fun onResume() {
        super.onResume()
        // Only runs once data has been shown. After a column change the adapter is attached again
        // to the new layout manager, and a deferred refresh is run here.
        if (binding != null && adapter != null) {
            val columnCount =
                if (requireBaseActivity().isTablet) requireBaseActivity().config.columnsLandscape else requireBaseActivity().config.columnsPortrait
            if (this.spanCount == 0 || columnCount != this.spanCount) {
                setupLayoutManager()
                binding?.recyclerView?.adapter = adapter
            }
            if (needsRefresh) {
                loadAlbums()
            }
        }
        // The bottom padding is 100 raw pixels when there is a bottom bar and 0 otherwise, and it
        // is set again on every resume.
        binding?.recyclerView?.setPadding(
            binding?.recyclerView!!.paddingLeft,
            binding?.recyclerView!!.paddingTop,
            binding?.recyclerView!!.paddingRight,
            if (requireBaseActivity().config.hasBottomBar()) 100 else 0
        )
    }

    /**
     * Saves the first visible position under "rvpos" for onViewCreated to read back. The androidx
     * GridLayoutManager extends LinearLayoutManager, so the first branch also covers it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val manager: RecyclerView.LayoutManager? = binding?.recyclerView?.layoutManager
        if (manager != null) {
            if (manager is LinearLayoutManager) {
                outState.putInt(
                    "rvpos",
                    (manager as LinearLayoutManager).findFirstVisibleItemPosition()
                )
            } else if (manager is com.pelledex.gallery.helpers.recycleview.GridLayoutManager) {
                outState.putInt(
                    "rvpos",
                    (manager as com.pelledex.gallery.helpers.recycleview.GridLayoutManager).findFirstVisibleItemPosition()
                )
            }
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.swipeRefresh?.setColorSchemeColors(ThemeUtils.getColor(requireBaseActivity(), R.attr.colorPrimary))
        binding?.swipeRefresh?.setOnRefreshListener { loadAlbums() }
        viewerActivity?.setController(this)
        // Without saved state this is null; applyMediaList then scrolls nowhere and stores 0.
        scrollPosition = savedInstanceState?.getInt("rvpos", 0)
        // Menu callbacks are active only while the view is RESUMED and are removed with the view's
        // lifecycle.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    fun setHiddenMode(hidden: Boolean) {
        hiddenAlbums = hidden
    }

    /**
     * Turns the swipe spinner on and loads with showSplash set to true; applyMediaList turns the
     * spinner off again when the result arrives.
     */
    override fun onSearchTextChanged(text: String) {
        super.onSearchTextChanged(text)
        val isRunning: Boolean? = binding?.swipeRefresh?.isRefreshing
        if (isRunning == null || isRunning == false) {
            binding?.swipeRefresh?.isRefreshing = true
        }
        loadAlbums(true)
    }

    override fun setSelectionState(enabled: Boolean, animate: Boolean) {
        super.setSelectionState(enabled, animate)
        // The adapter only follows the selection state while the fragment is visible.
        if (isVisible) adapter?.setSelectionMode(enabled, animate)
    }

    override fun getMediaCount(): Int {
        // 0 until the first result has created the adapter.
        return adapter?.itemCount ?: 0
    }

    /**
     * Hidden mode scans folders from the recycle-bin path and filesDir; otherwise albums are
     * loaded from the content resolver and the app database in sortOrder. Both report back through
     * itemsLiveData.
     */
    fun loadAlbums(showSplash: Boolean = false) {
        val viewType = requireBaseActivity().config.viewType
        if (hiddenAlbums) viewModel.startLoadFileFolders(
            requireBaseActivity().recycleBinPath,
            requireBaseActivity().filesDir, viewType, showSplash
        )
        else viewModel.startLoadAlbums(
            requireBaseActivity().contentResolver,
            requireBaseActivity().dataHolder.database,
            viewType, sortOrder, requireBaseActivity(), showSplash
        )
    }

    fun updateAlbums(info: ArrayList<AdapterItem>) {
        if (!isFragmentSafe()) {
            DebugLog.log("fragment not safe (${viewModel.getMediaType()})")
            return
        }
        if (!isDetached && activity != null && (activity == null || !requireActivity().isFinishing)) {
            // The list is applied on the UI thread, while the timing is recorded right away on the
            // calling thread.
            requireBaseActivity().runOnUiThread { applyMediaList(info) }
            loadEndTime = System.currentTimeMillis()
            loadDuration += loadEndTime - loadStartTime
        }
    }

    /**
     * The adapter is created on the first call, then the spinner stops, the items are set and the
     * loading layout is hidden. If itemCount cannot be read, the list counts as not empty. The
     * empty text depends on isHiddenFolder, and the adapter is then handed to the viewer activity
     * for filtering.
     */
    private fun applyMediaList(info: ArrayList<AdapterItem>) {
        if (!isFragmentSafe()) {
            DebugLog.log("fragment not safe (${viewModel.getMediaType()})")
            return
        }
        if (adapter == null) {
            setupRecyclerView()
        }
        binding?.swipeRefresh?.isRefreshing = false
        adapter?.setItems(info)
        binding?.loadingLayout?.hide()
        val isEmpty: Boolean = try {
            adapter?.itemCount!! <= 0
        } catch (ex: Exception) {
            AppLogger.logError(ex)
            ErrorReporter.report("Exception", ex)
            false
        }
        binding?.emptyLayout?.setVisible(isEmpty)
        binding?.emptyText?.text =
            getString(if (viewModel.isHiddenFolder()) R.string.no_hidden_folder_found else R.string.no_ablum_found)
        binding?.recyclerView?.setVisible(!isEmpty)
        updateActivityAdapter()
        // Scrolls at most once to a restored position and then clears it, so later reloads keep
        // the user's scroll.
        if (scrollPosition == null || scrollPosition != 0) {
            scrollPosition?.let { selection ->
                binding?.recyclerView?.scrollToPosition(selection)
            }
            scrollPosition = 0
        }
    }

    fun updateActivityAdapter() {
        viewerActivity?.setFilterCallback(adapter)
    }

    fun setRecycleBinFolder(recycleBinFolder: RecycleBinDatabaseHelper?) {
        this.recycleBinFolder = recycleBinFolder
    }

    /**
     * The layout manager is set before the adapter is attached, and setupAdapter adds the span
     * lookup that the grid uses.
     */
    private fun setupRecyclerView() {
        setupLayoutManager()
        setupAdapter()
        binding?.recyclerView?.adapter = adapter
    }

    /**
     * In picker mode inside FolderPickActivity, a tap opens a folder pick at the parent of the
     * album path, so "/x/DCIM/Camera" gives "/x/DCIM"; in picker mode in any other activity the
     * tap does nothing. Outside picker mode a tap first goes through showAdIfNeeded, and
     * OpenAlbumAction then opens the album.
     */
    fun setupAdapter() {
        val newAdapter = AlbumListAdapter(requireBaseActivity(), ArrayList(), requestBuilder, isPicker)
        adapter = newAdapter
        newAdapter.setSelectionListener(object : SelectionListener {
            override fun onItemClick(adapterPosition: Int?) {
                if (adapterPosition != null) {
                    if (isPicker) {
                        if (requireBaseActivity() is FolderPickActivity) {
                            val item = adapter?.getItem(adapterPosition)?.item as? Album
                            val path = item?.path
                            if (path != null) {
                                (requireBaseActivity() as FolderPickActivity).openFolderPick(File(path).parent!!)
                            } else {
                                requireBaseActivity().showToast(R.string.somthing_happend_wrong)
                            }
                        }
                    } else {
                        requireBaseActivity().showAdIfNeeded(
                            AdPlacement.ALBUM_OPEN,
                            onComplete = OpenAlbumAction(adapterPosition)
                        )
                    }
                }
            }

            override fun onSelectionCountChanged(index: Int) {
                requireBaseActivity().updateSelectionCount(index)
            }

            override fun onSelectionModeChanged(isAllSelected: Boolean) {
                // Pull-to-refresh is turned off while isAllSelected is true and turned on again
                // when it is false.
                binding?.swipeRefresh?.isEnabled = !isAllSelected
                requireBaseActivity().setSelectionMode(isAllSelected, true)
            }
        })
        // Each item's own spanSize decides how many columns it covers; a position with no item
        // throws at the !!.
        adapter?.setSpanSizeLookup { _, position ->
            adapter!!.getItem(position)!!.spanSize
        }
        val controller =
            AnimationUtils.loadLayoutAnimation(
                requireBaseActivity(),
                R.anim.grid_layout_animation_from_bottom
            )
        binding?.recyclerView?.layoutAnimation = controller
    }

    /**
     * Reads the selected positions into Album objects on the calling thread and then collects
     * their files on a background AsyncTask thread. pathsToDelete starts empty and is filled
     * there.
     */
    fun deleteSelectedAlbums(onDelete: ((Boolean) -> Unit)? = null) {
        progressHelper?.showLoading(!viewModel.isHiddenFolder())
        val albums = ArrayList<Album>()
        adapter?.getSelectedPositionList()?.forEach { position ->
            val item = adapter?.getItem(position)
            if (item != null) {
                albums.add(item.item as Album)
            }
        }
        val pathsToDelete = ArrayList<MediaItem4>()
        AsyncTask.execute { collectPathsToDelete(albums, pathsToDelete, onDelete) }
    }

    /**
     * After showDeleteConfirmation has handled safPath, it sets the progress count and shows the
     * confirm dialog, whose answer goes to DeleteConfirmCallback.
     */
    fun deletePaths(
        safPath: String,
        pathsToDelete: ArrayList<MediaItem4>,
        fileDirItems: ArrayList<FileDirItem>, onDelete: ((Boolean) -> Unit)?
    ) = requireBaseActivity().showDeleteConfirmation(safPath, onDelete = fun(_: Boolean) {
        progressHelper?.setCount(pathsToDelete.size.toString())
        progressHelper?.show(DeleteConfirmCallback(pathsToDelete, fileDirItems, onDelete))
    })

    /**
     * Hidden mode lists media files in each album's folder. Otherwise the files come from
     * MediaStore by bucket id. safPath ends up as the last path needing SAF while no tree URI is
     * granted.
     */
    private fun collectPathsToDelete(
        albumItems: ArrayList<Album>,
        pathsToDelete: ArrayList<MediaItem4>,
        onDelete: ((Boolean) -> Unit)?
    ) {
        // Holds the last matching path; if no path matches, it keeps this starting value.
        var safPath = ""
        // Filled in both modes, while pathsToDelete is only filled on the MediaStore branch.
        val fileDirItemsPaths = ArrayList<FileDirItem>()
        try {
            if (viewModel.isHiddenFolder()) {
                var previousPath = ""
                for (album in albumItems) {
                    try {
                        // listFiles returns null for an unreadable folder, and the !! then throws.
                        // The catch below skips that album.
                        val innerFiles = File(album.path).listFiles(MediaFileFilter())!!
                        for (file in innerFiles) {
                            if (file == null) continue
                            val path = file.absolutePath!!
                            val fileName = path.getFilenameFromPath()
                            val size: Long = path.getSize()
                            fileDirItemsPaths.add(FileDirItem(path, fileName, false, 0, size))
                            // The comparison ignores case, so a path equal to the previous one
                            // skips the SAF check.
                            if (!previousPath.equals(path, true)) {
                                if (requireBaseActivity().isSafPath(path) && requireBaseActivity().config.safTreeUri.isEmpty()) {
                                    safPath = path
                                }
                                previousPath = path
                            }
                        }
                    } catch (ex: Exception) {
                        // An album whose folder can't be read is skipped.
                    }
                }
            } else {
                val uri = MediaStore.Files.getContentUri("external")
                var selection = ""
                val selectionArgs: ArrayList<String> = ArrayList()
                for (album in albumItems) {
                    // With bucket ids 10 and 20, this builds "(bucket_id = ?  or bucket_id = ?  )
                    // And (media_type=? or media_type=? )" with the arguments 10, 20, 3 and 1; in
                    // MediaStore, 1 and 3 are the image and video media types.
                    selection = selection + (if (selection.isEmpty()) "(" else " or ") + "bucket_id = ?  "
                    selectionArgs.add(album.bucketId.toString())
                }
                selection += ") And (media_type=? or media_type=? )"
                selectionArgs.add("3")
                selectionArgs.add("1")

                // A failed query gives a null cursor, so use is skipped and deletePaths still runs
                // with empty lists.
                val cursor: Cursor? = try {
                    // The projection is a one-element array holding whatever buildProjection
                    // returns.
                    requireActivity().contentResolver.query(
                        uri, arrayOf(
                            viewModel.buildProjection()
                        ), selection, selectionArgs.toTypedArray(), null
                    )
                } catch (ex: Exception) {
                    null
                }
                cursor?.use {
                    // Finds the column positions once for the cursor and reuses them for every
                    // row.
                    val columnsIndex = ColumnIndexes(cursor)
                    val calendar: Calendar = Calendar.getInstance()
                    var previousPath = ""
                    while (cursor.moveToNext()) {
                        val id: Int = cursor.getInt(columnsIndex.id)
                        val position: Int = cursor.getInt(columnsIndex.position)
                        val filePath: String? = cursor.getString(columnsIndex.path)
                        val dataTaken: Long = cursor.getLong(columnsIndex.dateAdded)
                        val mimeType = cursor.getString(columnsIndex.mimeType)
                        val name = cursor.getString(columnsIndex.displayName)
                        val mediaItem = MediaItem4(position, id, name, dataTaken, filePath, mimeType)
                        // A failure while reading the duration column is logged and the row is
                        // still added.
                        try {
                            if (mediaItem.isVideo &&
                                !cursor.isNull(columnsIndex.videoId)
                            ) {
                                val videoDuration: Long =
                                    cursor.getLong(columnsIndex.videoId)
                                mediaItem.duration = videoDuration
                            }
                        } catch (ex: Exception) {
                            AppLogger.logError(ex, reportToCrashAnalytics = true)
                            ErrorReporter.report("Exception", ex)
                        }

                        calendar.timeInMillis = mediaItem.getDateAdded().toMillis()
                        pathsToDelete.add(mediaItem)
                        // A row with a null path throws at the !!, and the outer catch stops the
                        // whole collection.
                        val fileDirItem = FileDirItem(
                            filePath!!,
                            filePath.getFilenameFromPath(),
                            false,
                            0,
                            filePath.getSize(),
                            mediaItem
                        )
                        fileDirItemsPaths.add(fileDirItem)
                        if (!previousPath.equals(filePath, true)) {
                            if (requireBaseActivity().isSafPath(filePath) && requireBaseActivity().config.safTreeUri.isEmpty()) {
                                safPath = filePath
                            }
                            previousPath = filePath
                        }
                    }

                    cursor.close()
                }
            }

            // Posted to the UI thread because the next steps open dialogs.
            requireBaseActivity().runOnUiThread {
                deletePaths(safPath, pathsToDelete, fileDirItemsPaths, onDelete)
            }
        } catch (ex: Exception) {
            // Collecting stops on failure; the loading overlay is hidden and a message shown.
            AppLogger.logError(ex)
            activity?.runOnUiThread {
                progressHelper?.hide()
                requireBaseActivity().showToast(R.string.somthing_happend_wrong)
            }
        }
    }

    private fun onDeleteAction(action: Int) {
        // Only the delete action does anything here.
        if (action == R.id.action_delete) {
            deleteSelectedAlbums()
        }
    }

    /**
     * With no albums selected, delete shows an alert instead of deleting. Once past the page
     * check, the method returns true for every item id, including ids it does not handle.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (requireBaseActivity() is MainActivity) {
            // Inside MainActivity only page 2 handles items; on other pages they go on to that page.
            if ((requireBaseActivity() as MainActivity).getBinding().viewPager.currentItem != 2) {
                return false
            }
        }
        when (menuItem.itemId) {
            R.id.action_delete -> {
                if (adapter != null) {
                    try {
                        if (adapter!!.getSelectedPositions().size() <= 0) {
                            getDialogBuilder()
                                ?.setMessage(getString(R.string.Please_select_album_for, menuItem.title))
                                ?.setTitle("Alert!!")
                                ?.setPositiveButton("Got it", null)
                                ?.show()
                        } else {
                            onDeleteAction(menuItem.itemId)
                        }
                    } catch (ex: Exception) {
                        AppLogger.logError(ex, reportToCrashAnalytics = true)
                        ErrorReporter.report("Exception", ex)
                    }
                }
            }
            R.id.action_select_all -> adapter?.setSelectAll(true)
            R.id.action_unselect_all -> adapter?.setSelectAll(false)
            R.id.sort_action -> showSortDialog(this)
        }
        return true
    }

    /**
     * Runs as the completion of showAdIfNeeded and ignores isAdLoaded. The album read at this
     * point may be null if the position no longer holds an Album, and it is sent as "data", with
     * the hidden flag sent as "data1".
     */
    inner class OpenAlbumAction(val position: Int) : (Boolean) -> Unit {
        override fun invoke(isAdLoaded: Boolean) {
            val album = adapter?.getItem(position)?.item as? Album
            startActivity(
                Intent(
                    requireBaseActivity(),
                    AlbumMediaActivity::class.java
                )
                    .putExtra("data", album)
                    .putExtra("data1", viewModel.isHiddenFolder())
            )
        }
    }

    /**
     * Media types 8, 9 and 10 always delete permanently, and types 5, 6 and 7 never use the
     * recycle bin; for other types, config.isConfirmDelete decides. The total size of
     * pathsToDelete is compared against getMemoryLimit.
     */
    inner class DeleteConfirmCallback(
        private val pathsToDelete: ArrayList<MediaItem4>,
        private val fileDirItems: ArrayList<FileDirItem>,
        private val onDelete: ((Boolean) -> Unit)?
    ) : ProgressHelper.Callback {
        override fun onConfirm(moveToRecycleBin: Boolean) {
            var deletePermanent = !moveToRecycleBin
            if (viewModel.getMediaType() == 8 || viewModel.getMediaType() == 9 || viewModel.getMediaType() == 10)
                deletePermanent = true
            val useRecycleBin: Boolean
            val limit: Long = requireBaseActivity().getMemoryLimit()

            useRecycleBin =
                if (viewModel.getMediaType() == 5 || viewModel.getMediaType() == 6 || viewModel.getMediaType() == 7) {
                    false
                } else requireBaseActivity().config.isConfirmDelete
            // A limit of 0, or a total over the limit (for example 1200 against 1000), asks first.
            // The positive button re-enters onFilterDialogConfirm as a permanent delete.
            if (useRecycleBin && !deletePermanent && (limit == 0L || pathsToDelete.total() > limit)) {
                AlertDialog.Builder(requireBaseActivity())
                    .setTitle(R.string.not_enough_memory)
                    .setMessage(R.string.no_memory_to_keep_desc)
                    .setPositiveButton(
                        R.string.delete_permanent
                    ) { _, _ ->
                        onFilterDialogConfirm(
                            true,
                            pathsToDelete,
                            fileDirItems,
                            onDelete
                        )
                    }
                    .setNegativeButton(
                        R.string.cancel
                    ) { _, _ ->
                        progressHelper?.dismiss()
                    }
                    .show()
            } else onFilterDialogConfirm(
                deletePermanent,
                pathsToDelete,
                fileDirItems,
                onDelete
            )
        }
    }
}
