/*
 * Fills a grid or grouped list from one of several sources chosen by viewModel.type, and runs
 * copy, move, hide, unhide, delete, restore, share and album-cover actions on the selected items.
 * refreshMedia picks the loader. Most types go through the view model, whose mediaResult observer
 * calls showMedia. Recycle bin, hidden, colour, grouped, timeline and folder-scan types run on a
 * low-priority thread that posts its lists to the UI thread and clears the shared loading flag
 * there. File actions build FileItems from the adapter's selected positions, pass them to
 * FileOperations.copyMoveFiles or deleteFiles with actionMode as progress helper, and post an
 * AlbumEvent when done. initContent builds the adapters and layout manager; until it runs those
 * fields are null and the ?. calls skip them.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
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
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelledex.gallery.R
import com.pelledex.gallery.app.App
import com.pelledex.gallery.helpers.recycleview.GridLayoutManager
import com.pelledex.gallery.ui.activity.MainActivity
import com.pelledex.gallery.ui.activity.b.pick.folder.FolderPickActivity
import com.pelledex.gallery.ui.activity.b.setting.SecurityActivity
import com.pelledex.gallery.ui.activity.b.timeline.MediaTimeLineViewActivity
import java.io.File
import java.io.FileFilter
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BaseActivity2 as FileOperations
import unnamed.FileTypeFilter as FilterItem
import unnamed.MediaColor as ColorInfo
import unnamed.RecycleBinDatabaseHelper as RecycleBinDatabase
import unnamed.RecycleBinDatabaseHelper as VaultDatabase

class MediaGridFragment : BaseMediaFragment() {

    /**
     * Set in onCreateView. Every use goes through ?., so code that runs before the view exists or
     * after it is gone does nothing instead of throwing.
     */
    private var binding: FragmentMediaBinding? = null

    /**
     * Created once in initContent, for every type except 12 and 13. It holds the flat media list
     * and the selection, and every file action reads its selected positions from it.
     */
    var mediaAdapter: MediaAdapter? = null
    /**
     * Built in initContent only for type 12 and filled by publishGroupedResult.
     */
    var timelineAdapter: TimelineGroupAdapter? = null
    /**
     * Built in initContent only for type 13 and filled by publishGroupedResult.
     */
    private var dateAdapter: DateGroupAdapter? = null
    /**
     * Wraps mediaAdapter and adds section headers, so its positions run ahead of mediaAdapter's.
     * toSectionedPosition converts one to the other.
     */
    var sectionAdapter: SectionedGridAdapter? = null
    /**
     * Read only by the start* functions. The view-model branch of refreshMedia does not check it.
     */
    private var loading: Boolean = false
    /**
     * Opened under the name "RecycleBin" by the IO coroutine in onCreate, so it is null for a
     * short time after creation. Delete and restore pass it as the last database argument of
     * copyMoveFiles.
     */
    var recycleBin: RecycleBinDatabase? = null
    /**
     * The same helper class, opened as "Mediavlt". The hidden loader reads it, and hide and unhide
     * pass it to copyMoveFiles.
     */
    var vault: VaultDatabase? = null
    /**
     * Built in onCreate from the view model and passed to every copy, move, hide, delete and
     * restore call. Their callbacks dismiss or cancel it.
     */
    private var actionMode: ProgressDialogHelper? = null
    /**
     * Set by each start* function before its thread starts. loadEndTime is set on the worker right
     * after the result is posted.
     */
    private var loadStartTime = 0L
    private var loadEndTime = 0L
    /**
     * Day key of the last row that opened a section. The recycle bin, hidden, colour and scan
     * loaders all share it, so each start* resets it to 0 before its thread starts.
     */
    private var lastDateKey = 0L
    /**
     * Holds the menu item id across the FolderPickActivity round trip. onActivityResult hands it
     * to onFolderPicked to choose copy or move.
     */
    private var pendingFolderRequest = 0

    /**
     * Supplies the type, column count, query parts and the live data that onCreate observes.
     */
    private val viewModel: MediaLoaderViewModel by viewModels()
    override fun getMediaViewModel(): MediaLoaderViewModel
        = viewModel

    /**
     * Created the first time updateGridColumns runs. Later calls change its span count in place.
     */
    var gridLayoutManager: GridLayoutManager? = null

    /**
     * Position to scroll to after the next publish, where 0 means none. onViewCreated sets it from
     * "rvpos", or to null when there is no saved state. showMedia and publishGroupedResult use it
     * and then reset it to 0.
     */
    var scrollPosition: Int? = 0

    /**
     * forceRefresh only reaches the view-model branch. The thread loaders ignore it.
     */
    private fun refreshMedia(forceRefresh: Boolean = false) {
        // Types 5 to 7 read the recycle bin, 8 to 10 the vault, 11 colours, 12 and 13 grouped
        // rows, 14 the handed-over timeline list, and 16 a folder scan. Every other type, 15
        // included, copies the current filters into typeFilters and asks the view model to reload.
        // That result comes back through the mediaResult observer.
        when {
            viewModel.type == 5 || viewModel.type == 6 || viewModel.type == 7  -> startRecycleBinLoad()
            viewModel.type == 8 || viewModel.type == 9 || viewModel.type == 10 -> startHiddenLoad()
            viewModel.type == 11 -> startColorLoad()
            viewModel.type == 12 -> startGroupedLoad(false)
            viewModel.type == 13 -> startGroupedLoad(true)
            viewModel.type == 14                                                -> startTimelineLoad()
            viewModel.type == 16                                                -> startVideoScan()
            else                                                                -> viewModel.also { it.typeFilters = ArrayList(filters) }.reloadMedia(
                baseActivity.contentResolver,
                baseActivity.dataHolder.database, sortOrder, forceRefresh
            )
        }
    }

    /**
     * The loading flag keeps a second load from starting while one runs. It is cleared on the UI
     * thread by the publish step, or when a load finds no database open yet. lastDateKey is reset
     * so the first row opens a section.
     */
    private fun startColorLoad()    { if (loading) return; loading = true; lastDateKey = 0L; loadStartTime = System.currentTimeMillis()
        // The worker reads the database off the main thread. Each load* function here touches
        // views only inside runOnUiThread, which is also where loading goes back to false.
        Thread(Runnable { loadColorFilteredMedia() }).apply { priority = Thread.MIN_PRIORITY; start() } }

    private fun startHiddenLoad()   { if (loading) return; loading = true; lastDateKey = 0L; loadStartTime = System.currentTimeMillis()
        Thread(Runnable { loadHiddenMedia() }).apply { priority = Thread.MIN_PRIORITY; start() } }

    private fun startRecycleBinLoad() { if (loading) return; loading = true; lastDateKey = 0L; loadStartTime = System.currentTimeMillis()
        Thread(Runnable { loadRecycleBinMedia() }).apply { priority = Thread.MIN_PRIORITY; start() } }

    private fun startTimelineLoad() { if (loading) return; loading = true; lastDateKey = 0L; loadStartTime = System.currentTimeMillis()
        Thread(Runnable { loadTimelineMedia() }).apply { priority = Thread.MIN_PRIORITY; start() } }

    private fun startGroupedLoad(isDate: Boolean) { if (loading) return; loading = true; lastDateKey = 0L; loadStartTime = System.currentTimeMillis()
        Thread(Runnable { loadGroupedMedia(isDate) }).apply { priority = Thread.MIN_PRIORITY; start() } }

    private fun startVideoScan()    { if (loading) return; loading = true; lastDateKey = 0L; loadStartTime = System.currentTimeMillis()
        val mediaMetadataRetriever = MediaMetadataRetriever()
        // The retriever is created here and released in finally on the worker after the scan,
        // whether or not the scan throws, so scanVideoFiles must not keep it.
        Thread(Runnable { try { scanVideoFiles(mediaMetadataRetriever) } finally { mediaMetadataRetriever.release() } }).apply { priority = Thread.MIN_PRIORITY; start() } }

    /**
     * Shared publish step for the flat grid. It gives the lists to the adapters, scrolls, switches
     * between the empty and list views, and stops the refresh spinner.
     */
    private fun showMedia(medias: ArrayList<BaseMedia>, sections: List<Section>) {
        // Returns without touching views. The thread-loader callers still clear loading after this
        // returns.
        if (!isFragmentSafe) { DebugLog.log("fragment not safe (" + viewModel.type + ")"); return }
        mediaAdapter?.setItems(medias, false)
        // The viewer gets the same list the grid shows, so a pager index matches a grid position.
        viewerActivity?.attachPage(binding?.recyclerView, sectionAdapter, medias, viewModel.columnCount, this)
        sectionAdapter?.setSections(sections.toTypedArray())
        binding?.loadingLayout?.beGone()
        // A null scrollPosition passes this test too. let then does nothing and the value becomes
        // 0. For a saved 37, the list scrolls to 37 once and later publishes leave it alone.
        if (scrollPosition == null || scrollPosition != 0) {
            scrollPosition?.let { binding?.recyclerView?.scrollToPosition(it) }
            scrollPosition = 0
        }
        // Types 12 and 13 count their group adapters and the rest count mediaAdapter. A missing
        // adapter, or an exception, counts as not empty.
        val isEmpty = try {
            when (viewModel.type) {
                12 -> timelineAdapter?.let { it.itemCount <= 0 } ?: false
                13 -> dateAdapter?.let { it.itemCount <= 0 } ?: false
                else -> mediaAdapter?.let { it.itemCount <= 0 } ?: false
            }
        } catch (e: Exception) { CrashReporter.report(e); ErrorReporter.log("Exception", e); false }
        binding?.emptyLayout?.beVisibleIf(isEmpty)
        // Types not listed, such as 0 or 16, get the generic text, the same as 11, 14 and 15.
        val emptyText = when (viewModel.type) {
            1, 6 -> getString(R.string.no_photo_found)
            2, 7 -> getString(R.string.no_video_found)
            3 -> getString(R.string.no_ablum_found)
            4 -> getString(R.string.no_any_media_for_search_keyword)
            5 -> getString(R.string.no_any_media_was_deleted)
            8 -> getString(R.string.no_any_media_was_hided)
            9 -> getString(R.string.no_any_photo_was_hided)
            10 -> getString(R.string.no_any_video_was_hided)
            11, 14, 15 -> getString(R.string.no_any_media_found)
            12, 13 -> getString(R.string.no_any_media_for_timeline)
            else -> getString(R.string.no_any_media_found)
        }
        binding?.emptyText?.text = emptyText
        binding?.recyclerView?.beVisibleIf(!isEmpty)
        // onViewCreated disables the swipe layout, so the first shown result enables it as well as
        // stopping the spinner.
        try {
            val refreshLayout = binding?.swipeRefresh
            if (refreshLayout != null) {
                refreshLayout.isRefreshing = false
                if (binding?.swipeRefresh?.isEnabled != true) binding?.swipeRefresh?.isEnabled = true
            }
        } catch (e: Exception) { CrashReporter.report(e); ErrorReporter.log("Exception", e) }
        // Base-class hook called after each flat publish. The timeline branch of
        // publishGroupedResult calls it too.
        onMediaShown()
    }

    // ── Timeline ──────────────────────────────────────────────────────────────────────────

    private fun loadTimelineMedia() {
        // No query runs here. The list is the one the type 12 adapter listener puts into
        // dataHolder.timelineMedias before it opens MediaTimeLineViewActivity.
        val medias = ArrayList<BaseMedia>(); val sections = ArrayList<Section>()
        val allMedias = ArrayList<BaseMedia>()
        try {
            @Suppress("UNCHECKED_CAST")
            allMedias.addAll(baseActivity.dataHolder.timelineMedias as ArrayList<BaseMedia>)
        } catch (e: Exception) { CrashReporter.report(e); ErrorReporter.log("Exception", e) }
        // An empty or unreadable list closes the activity instead of showing an empty page.
        if (allMedias.size < 1) { baseActivity.finish(); return }

        var title: String? = null
        // The action bar title comes from the first item's date. relativeDay reads the raw value,
        // and the formatting calls use the value after toMillis.
        var lastDate = allMedias[0].date
        try {
            val relDate = DateUtils.relativeDay(lastDate)
            lastDate = TimeUtils.toMillis(lastDate)
            // When relativeDay gives the today string the title is just that. The yesterday string
            // adds a time, and any other day uses the IMAGE_TIMELINE1 format.
            title = when {
                relDate.equals(baseActivity.getString(R.string.today), true) -> baseActivity.getString(R.string.today)
                relDate.equals(baseActivity.getString(R.string.yesterday), true) -> baseActivity.getString(R.string.yesterday) + " " + DateUtils.format(lastDate, DateUtils.Format.IMAGE_TIMELINETIME)
                else -> DateUtils.format(lastDate, DateUtils.Format.IMAGE_TIMELINE1)
            }
        } catch (e: Exception) { CrashReporter.report(e); ErrorReporter.log("Exception", e)
            // If the relative check throws, the plain format is tried. If that throws too, title
            // stays null and the next line replaces it.
            try { title = DateUtils.format(lastDate, DateUtils.Format.IMAGE_TIMELINE1) } catch (e2: Exception) { CrashReporter.report(e2); ErrorReporter.log("Exception", e2) }
        }
        if (title == null) title = "Timeline"

        // sections stays empty, so the timeline page shows no headers.
        medias.addAll(allMedias)
        val screenTitle = title
        // The title and the list are applied together on the UI thread. loading is cleared there
        // even when the activity is finishing.
        if (!isRemoving) baseActivity.runOnUiThread {
            if (!baseActivity.isFinishing) { baseActivity.supportActionBar?.title = screenTitle; showMedia(medias, sections) }
            loading = false
        }
        loadEndTime = System.currentTimeMillis()
    }

    // ── Grouped (by date/album) ────────────────────────────────────────────────────────────

    private fun loadGroupedMedia(byDate: Boolean) {
        // Rows whose data path ExcludeFolders matches against this list are dropped before
        // grouping.
        val excludedPaths = baseActivity.dataHolder.database.getInExcludeFolderDao().getAll(1)
        val timelineItems = ArrayList<Any>()
        val dateItems = ArrayList<Any>()
        val uri = viewModel.contentUri
        val projection = viewModel.projection
        val selectionArgs = viewModel.selectionArgs
        val contentResolver = baseActivity.contentResolver
        // Images and videos come in one query, filtered to rows whose media_type is 1 or 3 and
        // ordered by the view model's sort clause for sortOrder.
        val cursor = CursorUtils.safeQuery(contentResolver, uri, projection, "media_type=1 OR media_type=3", selectionArgs, viewModel.sortClause(sortOrder))
        if (cursor != null) {
            val indexes = ColumnIndexes(cursor)
            var currentGroup = TimelineGroup()
            var groupCount = 0
            var currentDateGroup = DateGroup()
            var dateGroupCount = 0
            // Groups follow consecutive rows. A day reappearing after rows of another day opens a
            // second group for it, so grouping depends on the sort order.
            while (cursor.moveToNext()) {
                val imageId = cursor.getInt(indexes.imageIdIndex)
                val videoId = cursor.getInt(indexes.videoIdIndex)
                val data = cursor.getString(indexes.dataIndex)
                val date = cursor.getLong(indexes.dateIndex)
                val title = cursor.getString(indexes.titleIndex)
                val resolution = cursor.getString(indexes.resolutionIndex)
                val media = Media(videoId, imageId, title, date, data, resolution)
                // The exclusion test runs before the duration is read, so excluded rows cost no
                // extra column reads.
                if (!ExcludeFolders.isExcluded(excludedPaths, data!!)) {
                    try {
                        // The duration is read only when the column exists and is not null.
                        // Otherwise it keeps Media's default.
                        if (media.isVideo && indexes.durationIndex != -1 && !cursor.isNull(indexes.durationIndex)) media.duration = cursor.getLong(indexes.durationIndex)
                    } catch (e: Exception) { CrashReporter.report(e); ErrorReporter.log("Exception", e) }
                    if (!byDate) {
                        // runSafely wraps the grouping, so a failure on one row skips that row
                        // without stopping the loop.
                        runSafely {
                            // a new group starts whenever the day changes
                            if (currentGroup.isEmpty() || !currentGroup.isSameDay(media)) {
                                currentGroup = TimelineGroup()
                                groupCount++
                                timelineItems.add(currentGroup)
                            }
                            currentGroup.add(media)
                        }
                    } else {
                        runSafely {
                            // The date path repeats the day grouping with DateGroup and collects
                            // into dateItems.
                            if (currentDateGroup.isEmpty() || !currentDateGroup.isSameDay(media)) {
                                currentDateGroup = DateGroup()
                                dateGroupCount++
                                dateItems.add(currentDateGroup)
                            }
                            currentDateGroup.add(media)
                        }
                    }
                }
            }
            cursor.close()
            // Only timeline groups are filtered for emptiness. Date groups are published as built.
            runSafely {
                if (!byDate) timelineItems.removeAll { it is TimelineGroup && it.isEmpty() }
            }
            // dateItems arrives as the sections parameter and timelineItems as medias.
            // publishGroupedResult picks one of them by byDate.
            if (!isRemoving) baseActivity.runOnUiThread { publishGroupedResult(byDate, dateItems, timelineItems) }
            loadEndTime = System.currentTimeMillis()
        } else baseActivity.runOnUiThread { loading = false }
    }

    /**
     * Publishes one of the two grouped lists, sets empty or list visibility, clears loading and
     * applies any pending scroll.
     */
    private fun publishGroupedResult(byDate: Boolean, sections: ArrayList<Any>, medias: ArrayList<Any>) {
        if (baseActivity.isFinishing) return
        binding?.loadingLayout?.beGone()
        val isEmpty: Boolean
        if (byDate) {
            dateAdapter?.setItems(sections)
            // With a null adapter, !! throws. The exception is caught and the page counts as not
            // empty.
            isEmpty = try { dateAdapter?.itemCount!! <= 0 } catch (e: Exception) { CrashReporter.report(e); ErrorReporter.log("Exception", e); false }
            // The date path refreshes its adapter, and the timeline path calls onMediaShown
            // instead.
            dateAdapter?.refresh()
        } else {
            timelineAdapter?.setItems(medias)
            isEmpty = try { timelineAdapter?.itemCount!! <= 0 } catch (e: Exception) { CrashReporter.report(e); ErrorReporter.log("Exception", e); false }
            onMediaShown()
        }
        binding?.emptyLayout?.beVisibleIf(isEmpty)
        binding?.recyclerView?.beVisibleIf(!isEmpty)
        loading = false
        if (scrollPosition == null || scrollPosition != 0) {
            scrollPosition?.let { binding?.recyclerView?.scrollToPosition(it) }
            scrollPosition = 0
        }
    }

    // ── Recycle Bin / Hidden / Color ────────────────────────────────────────────────────

    private fun loadRecycleBinMedia() {
        // Columns are read by index: 0 id, 1 name, 2 path, 3 mime type, 4 duration, 5 added date
        // stored as text.
        val medias = ArrayList<BaseMedia>()
        val sections = ArrayList<Section>()
        try {
            // recycleBin is opened on an IO coroutine in onCreate. Until that finishes it is null,
            // and this returns without publishing, leaving a later load free to run.
            val cursor = recycleBin?.queryByMediaType(viewModel.type == 6, viewModel.type == 7) ?: return baseActivity.runOnUiThread { loading = false }
            val cal = Calendar.getInstance()
            var pos = 0
            while (cursor.moveToNext()) {
                val id = cursor.getInt(0)
                val name = cursor.getString(1)
                val path = cursor.getString(2)
                val mimeType = cursor.getString(3)
                // A non-numeric added date throws here. The catch below then publishes the rows
                // collected so far.
                val addedDate = cursor.getString(5).toLong()
                val file = File(path)
                // A row whose file is gone is deleted by id and skipped, so it takes no grid
                // position.
                if (!file.exists()) {
                    recycleBin?.deleteByValue(id.toString())
                    continue
                }
                // The media carries the file's lastModified time, but its section header uses the
                // row's added date.
                val media = VaultMedia(id, name!!, file.lastModified(), path!!, mimeType!!)
                try {
                    if (media.isVideo) media.duration = cursor.getLong(4)
                } catch (e: Exception) { CrashReporter.report(e); ErrorReporter.log("Exception", e) }
                cal.timeInMillis = TimeUtils.toMillis(addedDate)
                // day, month and year joined into one key to detect a new day
                val dayKey = cal.get(Calendar.YEAR) * 10000L + cal.get(Calendar.MONTH) * 100L + cal.get(Calendar.DAY_OF_MONTH)
                // A year Y, Calendar.MONTH 2 and day 5 give Y*10000 + 205. A row on the same day
                // gives the same key and no new header, and the first row always opens one because
                // the key starts at 0.
                if (lastDateKey == 0L || lastDateKey != dayKey) { lastDateKey = dayKey; sections.add(Section(pos, addedDate)) }
                medias.add(media); pos++
            }
            cursor.close()
            if (!isRemoving) baseActivity.runOnUiThread { publishRecycleBinResult(medias, sections) }
            loadEndTime = System.currentTimeMillis()
        } catch (e: Exception) {
            ErrorReporter.log("Exception", e)
            if (!isRemoving) baseActivity.runOnUiThread { publishRecycleBinPartial(medias, sections) }
        }
    }

    /**
     * Called after a failure, and identical to publishRecycleBinResult. loading is cleared even
     * when the activity is finishing.
     */
    private fun publishRecycleBinPartial(medias: ArrayList<BaseMedia>, sections: ArrayList<Section>) {
        if (!baseActivity.isFinishing) showMedia(medias, sections)
        loading = false
    }

    private fun publishRecycleBinResult(medias: ArrayList<BaseMedia>, sections: ArrayList<Section>) {
        if (!baseActivity.isFinishing) showMedia(medias, sections)
        loading = false
    }

    /**
     * Uses the same column layout and day sectioning as the recycle bin loader, against the vault.
     * There is no try around the loop, and a null vault only clears loading.
     */
    private fun loadHiddenMedia() {
        val medias = ArrayList<BaseMedia>()
        val sections = ArrayList<Section>()
        val cursor = vault?.queryByMediaType(viewModel.type == 9, viewModel.type == 10)
        if (cursor != null) {
            val cal = Calendar.getInstance()
            var pos = 0
            while (cursor.moveToNext()) {
                val id = cursor.getInt(0)
                val name = cursor.getString(1)
                val path = cursor.getString(2)
                val mimeType = cursor.getString(3)
                val addedDate = cursor.getString(5).toLong()
                val file = File(path)
                if (file.exists()) {
                    val media = VaultMedia(id, name!!, file.lastModified(), path!!, mimeType!!)
                    try {
                        if (media.isVideo) media.duration = cursor.getLong(4)
                    } catch (e: Exception) { CrashReporter.report(e); ErrorReporter.log("Exception", e) }
                    cal.timeInMillis = TimeUtils.toMillis(addedDate)
                    val dayKey = cal.get(Calendar.YEAR) * 10000L + cal.get(Calendar.MONTH) * 100L + cal.get(Calendar.DAY_OF_MONTH)
                    if (lastDateKey == 0L || lastDateKey != dayKey) { lastDateKey = dayKey; sections.add(Section(pos, addedDate)) }
                    medias.add(media); pos++
                } else {
                    // Vault rows whose file no longer exists are deleted by id.
                    vault?.deleteByValue(id.toString())
                }
            }
            cursor.close()
            if (!isRemoving) baseActivity.runOnUiThread { publishHiddenResult(medias, sections) }
            loadEndTime = System.currentTimeMillis()
        } else baseActivity.runOnUiThread { loading = false }
    }

    private fun publishHiddenResult(medias: ArrayList<BaseMedia>, sections: ArrayList<Section>) { if (!baseActivity.isFinishing) showMedia(medias, sections); loading = false }

    /**
     * Runs in two passes. The colour table gives media ids, and a content query with an IN clause
     * then loads those rows with day sections.
     */
    private fun loadColorFilteredMedia() {
        // With no colour selected, the mid of every entry outside excluded folders is collected,
        // zero and negative ones included.
        val targetColor = colorActivity?.selectedColor
        val matchedIds = ArrayList<Int>()
        val images = baseActivity.dataHolder.database.getMediaColorDao().getAll()
        val excludedPaths = baseActivity.dataHolder.database.getInExcludeFolderDao().getAll(1)

        for (i in images.indices) {
            try {
                val image = images[i] as ColorInfo
                if (!ExcludeFolders.isExcluded(excludedPaths, image.data)) {
                    if (targetColor != null) {
                        val colorMatch = colorActivity!!.colorMatchRate
                        // The stored value is parsed as an int and masked to its low 24 bits. For
                        // example "-1" gives 16777215, formatted as "#FFFFFF", and a parse failure
                        // skips the entry through the catch.
                        val lightHex = String.format("#%06X", Integer.parseInt(image.d) and 0xffffff)
                        // The dominant colour is tried first, and the vibrant colour only if it
                        // misses. Both tests use a strict "<" against colorMatchRate. Entries with
                        // mediaId <= 0 are never added while a colour is selected.
                        val lightMatch = ColorMath.distance(ColorMath.parse(lightHex), ColorMath.parse(targetColor))
                        val limit = colorMatch.toDouble()
                        if (lightMatch < limit) { if (image.mid > 0) matchedIds.add(image.mid) }
                        else {
                            val vibrantHex = String.format("#%06X", Integer.parseInt(image.v) and 0xffffff)
                            if (ColorMath.distance(ColorMath.parse(vibrantHex), ColorMath.parse(targetColor)) < limit && image.mid > 0) matchedIds.add(image.mid)
                        }
                    } else matchedIds.add(image.mid)
                }
            } catch (e: Exception) { CrashReporter.report(e); ErrorReporter.log("Exception", e) }
        }
        val medias = ArrayList<BaseMedia>()
        val sections = ArrayList<Section>()
        if (matchedIds.isNotEmpty()) {
            var query: String? = null
            // For ids 3 and 7 this builds "_id IN ( 3", then "_id IN ( 3 , 7", and the next line
            // closes it as "_id IN ( 3 , 7 )". Ids come straight from the Int list, so there are
            // no selection arguments.
            for (id in matchedIds) query = (if (query == null) "_id IN ( " else "$query , ") + id
            val selection = if (query != null) "$query )" else query
            val projection = viewModel.projection
            val uri = viewModel.contentUri
            val fallbackSelection = viewModel.selection
            val fallbackArgs = viewModel.selectionArgs
            var cursor: Cursor?
            try {
                cursor = baseActivity.contentResolver.query(uri, projection, selection, null, viewModel.sortClause(sortOrder))
            } catch (e: Exception) {
                CrashReporter.report(e); ErrorReporter.log("Exception", e)
                // The fallback runs only for type 1 and uses the view model's own selection, so
                // its rows are not limited to the matched colour ids.
                cursor = try {
                    if (viewModel.type == 1) {
                        MediaStore.Images.Media.query(App.instance.contentResolver, uri, projection, fallbackSelection, fallbackArgs, viewModel.sortClause(sortOrder))
                    } else null
                } catch (e2: Exception) { CrashReporter.report(e2); ErrorReporter.log("Exception", e2); null }
            }
            if (cursor != null) {
                val indexes = ColumnIndexes(cursor)
                val cal = Calendar.getInstance()
                var pos = 0
                while (cursor.moveToNext()) {
                    val imageId = cursor.getInt(indexes.imageIdIndex)
                    val videoId = cursor.getInt(indexes.videoIdIndex)
                    val data = cursor.getString(indexes.dataIndex)
                    val date = cursor.getLong(indexes.dateIndex)
                    val title = cursor.getString(indexes.titleIndex)
                    val resolution = cursor.getString(indexes.resolutionIndex)
                    val media = Media(videoId, imageId, title, date, data, resolution)
                    // Unlike the grouped loader, this does not check whether durationIndex exists.
                    // A failure is caught and the duration stays at its default.
                    try { if (media.isVideo && !cursor.isNull(indexes.durationIndex)) media.duration = cursor.getLong(indexes.durationIndex) } catch (e: Exception) { CrashReporter.report(e); ErrorReporter.log("Exception", e) }
                    // Sections here follow each media's own date, in the cursor's sort order.
                    cal.timeInMillis = TimeUtils.toMillis(media.date)
                    val currentDayYear = cal.get(Calendar.YEAR) * 10000L + cal.get(Calendar.MONTH) * 100L + cal.get(Calendar.DAY_OF_MONTH)
                    if (lastDateKey == 0L || lastDateKey != currentDayYear) { lastDateKey = currentDayYear; sections.add(Section(pos, media.date)) }
                    medias.add(media); pos++
                }
                cursor.close()
                if (!isRemoving) baseActivity.runOnUiThread { publishColorResult(medias, sections) }
                loadEndTime = System.currentTimeMillis()
            } else baseActivity.runOnUiThread { publishColorEmpty(medias, sections) }
        } else if (!isRemoving) baseActivity.runOnUiThread { publishColorEmpty(medias, sections) }
    }

    private fun publishColorResult(medias: ArrayList<BaseMedia>, sections: ArrayList<Section>) { if (!baseActivity.isFinishing) showMedia(medias, sections); loading = false }
    private fun publishColorEmpty(medias: ArrayList<BaseMedia>, sections: ArrayList<Section>) { if (!baseActivity.isFinishing) showMedia(medias, sections); loading = false }

    // ── Video file scan ────────────────────────────────────────────────────────────────────

    private fun scanVideoFiles(mediaMetadataRetriever: MediaMetadataRetriever) {
        // Lists the files of the view model's album folder, sorts them by sortOrder bits, reads
        // each video's duration, and builds sections matching the sort.
        val medias = ArrayList<BaseMedia>()
        val sections = ArrayList<Section>()
        // A null album throws here, before the try blocks, and leaves loading set.
        val mediaBucket = viewModel.album!!
        val folder = File(mediaBucket.path)
        val files = ArrayList<File>()
        try {
            // Only regular files are kept. A null listing makes !! throw, the catch logs it, and
            // the scan goes on with an empty list.
            val listed = folder.listFiles(FileFilter { it.isFile })!!
            files.addAll(listed.toCollection(ArrayList()))
        } catch (e: Exception) { ErrorReporter.log("Exception", e) }
        val cal = Calendar.getInstance()
        try {
            val sortFlags = sortOrder
            // Bit 8 or bit 2 sorts by date. Otherwise bit 1 sorts by name, and otherwise bit 4
            // without bit 16 sorts by size. Any other value keeps listing order and adds no
            // sections.
            val byDateTaken = (sortFlags and 8) != 0
            val byDateModified = (sortFlags and 2) != 0
            if (byDateTaken || byDateModified) {
                files.sortWith { a, b -> compareByDate(a, b) }
            } else if ((sortFlags and 1) != 0) {
                files.sortWith { a, b -> compareByName(a, b) }
            } else if ((sortFlags and 16) == 0 && (sortFlags and 4) != 0) {
                files.sortWith { a, b -> compareBySize(a, b) }
            }
            var sizeLabel: String? = null
            var nameInitial: String? = null
            var pos = 0
            for (file in files) {
                val media = Media(-1, -1, file.name, file.lastModified(), file.absolutePath, FileUtils.mimeType(file))
                try {
                    if (media.isVideo) {
                        // The data source is reset for each video. Missing duration metadata reads
                        // as "0", and a failure leaves the default duration.
                        mediaMetadataRetriever.setDataSource(requireContext(), Uri.fromFile(file))
                        val duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: "0"
                        media.duration = duration.toLong()
                    }
                } catch (e: Exception) { ErrorReporter.log("Exception", e) }
                try {
                    if (byDateTaken || byDateModified) {
                        // With bit 8 the day key comes from dateTaken and otherwise from date, but
                        // the header always stores media.date. Files are still ordered by
                        // lastModified in both cases.
                        val date = if (byDateTaken) media.dateTaken else media.date
                        cal.timeInMillis = TimeUtils.toMillis(date)
                        val dayKey = cal.get(Calendar.YEAR) * 10000L + cal.get(Calendar.MONTH) * 100L + cal.get(Calendar.DAY_OF_MONTH)
                        if (lastDateKey == 0L || lastDateKey != dayKey) { lastDateKey = dayKey; sections.add(Section(pos, media.date)) }
                    } else if ((sortFlags and 1) != 0) {
                        // An empty name makes substring throw. The catch below logs it and the
                        // file is still added without a header change.
                        val initial = media.name?.substring(0, 1)
                        if (nameInitial == null || nameInitial.compareTo(initial!!, ignoreCase = true) != 0) {
                            nameInitial = initial
                            sections.add(Section(pos, initial))
                        }
                    } else if ((sortFlags and 16) == 0 && (sortFlags and 4) != 0) {
                        // Thresholds are powers of 1024, checked from large to small. A 600 MB
                        // file passes 524288000 and gets "Big Size (>=500MB)", and a 3 MB file
                        // gets "Tiny Size (>1MB)".
                        val label: String? = if (media.size >= 1073741824L) {
                            "Very Big Size (>=1GB)"
                        } else if (media.size >= 524288000L) {
                            "Big Size (>=500MB)"
                        } else if (media.size >= 104857600L) {
                            "Medium Size (>=100MB)"
                        } else if (media.size >= 52428800L) {
                            "Small Size (>=50MB)"
                        } else if (media.size >= 5242880L) {
                            "Very Small Size (>=5MB)"
                        } else if (media.size >= 1048576L) {
                            "Tiny Size (>1MB)"
                        } else if (media.size < 1048576L) {
                            "Very Tiny Size (<1MB)"
                        } else {
                            null
                        }
                        // With sizes 2 GB, 1.5 GB and 700 MB in descending order, headers open at
                        // positions 0 and 2.
                        if (sizeLabel == null || (label != null && label.compareTo(sizeLabel, ignoreCase = true) != 0)) {
                            sizeLabel = label
                            sections.add(Section(pos, label))
                        }
                    }
                } catch (e: Exception) {
                    ErrorReporter.log("Exception", e)
                    ErrorReporter.log("Exception", e)
                }
                // Every listed file is added whatever happened to its duration or header, so pos
                // matches the list index.
                medias.add(media)
                pos++
            }
            // Posted without the isRemoving check used by the other loaders.
            baseActivity.runOnUiThread { publishScanResult(medias, sections) }
            loadEndTime = System.currentTimeMillis()
        } catch (e: Exception) {
            ErrorReporter.log("Exception", e)
            baseActivity.runOnUiThread { publishScanFailure(medias, sections) }
        }
    }

    /**
     * For type 4 with blank search text, the suggestions are cleared before the list is shown.
     */
    private fun publishScanResult(medias: ArrayList<BaseMedia>, sections: ArrayList<Section>) {
        if (baseActivity.isFinishing) return
        if (viewModel.type == 4) {
            val searchText = viewModel.searchText.value as String?
            if ((searchText ?: "").isEmpty()) searchActivity?.showSuggestions(ArrayList<String>())
        }
        if (!baseActivity.isFinishing) showMedia(medias, sections)
        loading = false
    }

    private fun publishScanFailure(medias: ArrayList<BaseMedia>, sections: ArrayList<Section>) { if (!baseActivity.isFinishing) showMedia(medias, sections); loading = false }

    // ── Sorting ────────────────────────────────────────────────────────────────────────────

    private fun compareByDate(file1: File, file2: File): Int = file2.lastModified().compareTo(file1.lastModified())

    /**
     * Ascending, ignoring case, so headers for initials such as "a" and "A" merge into one.
     */
    private fun compareByName(file1: File, file2: File): Int = file1.name.compareTo(file2.name, ignoreCase = true)

    /**
     * Largest first, comparing file length. compareByDate above likewise puts the newest first, so
     * the day and size headers run in the same direction as the list.
     */
    private fun compareBySize(file1: File, file2: File): Int = file2.length().compareTo(file1.length())

    // ── Event Bus ───────────────────────────────────────────────────────────────────────

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AlbumEvent) {
        // ALL reloads or defers. OTHER only matters when the fragment is detached. A display-name
        // change redraws the grid for types 1 and 2 without reloading.
        if (event.kind == AlbumEvent.Kind.ALL) {
            // A full change reloads after 500 ms when the fragment is added and the activity is
            // not busy. Otherwise needsRefresh makes onResume reload.
            if (isAdded && !baseActivity.isBusy) Handler().postDelayed({ reload() }, 500L) else needsRefresh = true
        } else if (event.kind == AlbumEvent.Kind.OTHER) {
            // A single-item change only marks needsRefresh when isAdded is false.
            if (!isAdded) needsRefresh = true
        } else if (event.kind == AlbumEvent.Kind.CHANGE_DISPLAY_MEDIA_NAME && (viewModel.type == 1 || viewModel.type == 2)) {
            sectionAdapter?.notifyDataSetChanged()
        }
    }

    // ── Lifecycle ───────────────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        // EventBus registration here is paired with unregister in onDestroy, so events reach the
        // fragment over its whole life, paused or not.
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // Both helpers open off the main thread. Loaders that run before this finishes see null
        // and back out.
        lifecycleScope.launch(Dispatchers.IO) {
            recycleBin = RecycleBinDatabase(baseActivity, "RecycleBin")
            vault = VaultDatabase(baseActivity, "Mediavlt")
        }
        actionMode = ProgressDialogHelper(baseActivity, viewModel)
        // Result path for every type that refreshMedia sends to reloadMedia. Type 4 also passes
        // the result's suggestions on while the search text is blank.
        viewModel.mediaResult.observe(this) { result ->
            if (viewModel.type == 4) {
                val searchText = viewModel.searchText.value as String?
                if ((searchText ?: "").isEmpty()) searchActivity?.showSuggestions(result.suggestions)
            }
            showMedia(result.medias, result.sections)
        }
        // If items are already shown, the swipe spinner stands in for the full loading view. The
        // return then keeps the loading layout hidden.
        viewModel.loadingState.observe(this) { isLoading ->
            if (isLoading!!) {
                if (getMediaCount() > 0) binding?.swipeRefresh?.isRefreshing = true
                if (binding?.swipeRefresh?.isRefreshing == true) return@observe
                binding?.loadingLayout?.beVisible()
            } else {
                binding?.loadingLayout?.beGone()
                binding?.swipeRefresh?.isRefreshing = false
            }
        }
    }

    /**
     * The binding is kept so every other method can reach the views through it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = FragmentMediaBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // Paired with addMenuProvider in onResume, so only a resumed fragment receives menu
        // callbacks.
        requireActivity().removeMenuProvider(this)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 100 comes from startFolderPick. The target folder path arrives as the "data"
        // string extra, and if it is missing the result is dropped.
        if (isAdded && resultCode == Activity.RESULT_OK && requestCode == 100 && data != null) {
            try { onFolderPicked(pendingFolderRequest, data.getStringExtra("data") ?: return) } catch (e: Exception) { CrashReporter.report(e); ErrorReporter.log("Exception", e) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The swipe layout stays disabled until reload or showMedia turns it on, so no pull can
        // start a refresh before content exists.
        binding?.swipeRefresh?.isEnabled = false
        binding?.swipeRefresh?.setColorSchemeColors(ThemeHelper.attrColor(baseActivity, R.attr.colorPrimary))
        binding?.swipeRefresh?.setOnRefreshListener { onSwipeRefresh() }
        // Without saved state this is null, and showMedia treats null as nothing to restore.
        scrollPosition = savedInstanceState?.getInt("rvpos", 0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val rvLayoutManager = binding?.recyclerView?.layoutManager
        // Both layout manager kinds used here store their first visible position under "rvpos" for
        // onViewCreated to read back.
        if (rvLayoutManager != null) when (rvLayoutManager) {
            is LinearLayoutManager -> outState.putInt("rvpos", rvLayoutManager.findFirstVisibleItemPosition())
            is GridLayoutManager -> outState.putInt("rvpos", rvLayoutManager.findFirstVisibleItemPosition())
        }
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        // Column counts are re-read on each resume, so a rotation or settings change takes effect
        // once items are shown.
        if (getMediaCount() != 0) updateGridColumns()
        try { binding?.fastScroller?.beVisibleIf(AppSettings.of(baseActivity).showFastScroller) } catch (e: Exception) { CrashReporter.report(e); ErrorReporter.log("Exception", e) }
        try { applyRecyclerPadding() } catch (e: Exception) { CrashReporter.report(e); ErrorReporter.log("Exception", e) }
        // needsRefresh is set by events that arrived while the fragment could not reload.
        if (needsRefresh) refreshMedia()
        applyRecyclerPadding()
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        val fragmentAct = baseActivity
        // Outside MainActivity every instance handles the item.
        if (fragmentAct is MainActivity) {
            // MainActivity pages are indexed type - 1, so only the fragment on the visible page
            // acts on the menu. The others return false, so the item goes on to the visible page.
            if (fragmentAct.viewBinding.viewPager.currentItem != viewModel.type - 1) return false
        }
        when (menuItem.itemId) {
            // These actions need a selection. With none, a dialog names the action, and with some,
            // handleMenuAction runs it.
            R.id.action_copy, R.id.action_delete, R.id.action_hide, R.id.action_move, R.id.action_restore_file, R.id.action_share, R.id.action_unhide -> {
                mediaAdapter?.let {
                    try {
                        if (it.selectedItems.size <= 0) {
                            dialogBuilder?.let { dialog ->
                                dialog.setMessage(TextUtils.concat(getString(R.string.Please_select_media_for), " ", menuItem.title))
                                dialog.setTitle("Alert!!")
                                dialog.setPositiveButton("Got it", null)
                                dialog.show()
                            }
                        } else handleMenuAction(menuItem.itemId)
                    } catch (e: Exception) { CrashReporter.report(e); ErrorReporter.log("Exception", e) }
                }
            }
            R.id.action_select_all -> mediaAdapter?.setAllSelected(true)
            R.id.action_set_cover -> {
                try {
                    // Only type 15 sets a cover, from the first selected position.
                    if (viewModel.type == 15) {
                        val adapter = mediaAdapter
                        if (adapter != null && adapter.selectedItems.size > 0) {
                            lifecycleScope.launch(Dispatchers.Main) {
                                val media = mediaAdapter!!.getMedia(mediaAdapter!!.getSelectedPositions()[0].toInt())
                                // The cover is written on IO and awaited on Main. Only a true
                                // result clears the selection, posts an ALBUM event and shows the
                                // toast.
                                val updated = lifecycleScope.async(Dispatchers.IO) { viewModel.setAlbumCover(media) }.await()
                                if (updated) {
                                    setSelectionState(false, true)
                                    EventBus.getDefault().post(AlbumEvent(AlbumEvent.Kind.ALBUM))
                                    baseActivity.showToast(R.string.set_album_cover_success)
                                }
                            }
                        }
                    }
                } catch (e: Exception) { CrashReporter.report(e); ErrorReporter.log("Exception", e) }
            }
            R.id.action_unselect_all -> mediaAdapter?.setAllSelected(false)
            R.id.sort_action -> FilterAndSortDialogs.showSortDialog(this)
            R.id.sort_filter -> FilterAndSortDialogs.showFilterDialog(this)
        }
        // Every item that reaches here is reported as handled, including ids the when does not
        // match.
        return true
    }

    override fun setSelectionState(clear: Boolean, notifyChanged: Boolean) {
        super.setSelectionState(clear, notifyChanged)
        // The adapter's selection mode changes only while the fragment is attached. The base class
        // is updated either way.
        if (isAdded) mediaAdapter?.setSelectionMode(clear, notifyChanged)
    }

    override fun onSearchTextChanged(searchText: String) {
        super.onSearchTextChanged(searchText)
        try {
            val refreshLayout = binding?.swipeRefresh
            // The spinner starts before the reload so a search shows progress at once.
            if (refreshLayout != null && !refreshLayout.isRefreshing) refreshLayout.isRefreshing = true
        } catch (e: Exception) { CrashReporter.report(e); ErrorReporter.log("Exception", e) }
        // A search forces a reload on the view-model path.
        refreshMedia(true)
    }

    /**
     * Counts the adapter the current type displays. onResume and the loading observer use this
     * count.
     */
    override fun getMediaCount(): Int {
        if (viewModel.type == 12) return timelineAdapter?.itemCount ?: 0
        if (viewModel.type == 13) return dateAdapter?.itemCount ?: 0
        return mediaAdapter?.itemCount ?: 0
    }

    override fun reload() {
        super.reload()
        needsRefresh = false
        try { binding?.swipeRefresh?.isEnabled = true } catch (e: Exception) { ErrorReporter.log("Exception", e) }
        // Type 16 scans on its own thread without driving loadingState, so the spinner is started
        // here. showMedia stops it.
        if (viewModel.type == 16) binding?.swipeRefresh?.isRefreshing = true
        refreshMedia()
    }

    override fun initContent() {
        super.initContent()
        needsRefresh = false
        // Type 0 shows an error toast and builds nothing, so no adapter or load exists for it.
        if (viewModel.type == 0) {
            baseActivity.showToast(R.string.somthing_happend_wrong)
            return
        }
        // Types 1 and 2 get one enabled filter per known extension plus "OTHER". refreshMedia
        // copies these into the view model.
        if (viewModel.type == 1 || viewModel.type == 2) {
            if (viewModel.type == 1) {
                for (extension in MediaExtensions.imageExtensions()) filters.add(FilterItem(extension, true))
            } else if (viewModel.type == 2) {
                for (extension in MediaExtensions.videoExtensions()) filters.add(FilterItem(extension, true))
            }
            filters.add(FilterItem("OTHER", true))
        }
        if (viewModel.type != 12 && viewModel.type != 13) {
            // The null check keeps adapters from being rebuilt when initContent runs again.
            if (mediaAdapter == null) {
                mediaAdapter = MediaAdapter(baseActivity, viewModel.type, imageLoader)
                binding?.recyclerView?.setHasFixedSize(true)
                updateGridColumns()
                // The section adapter becomes the RecyclerView's adapter and wraps mediaAdapter.
                // The next line makes it mediaAdapter's item listener so its headers follow item
                // changes.
                val adapter = SectionedGridAdapter(baseActivity, R.layout.item_section, R.id.title, binding?.recyclerView!!, mediaAdapter!!)
                sectionAdapter = adapter
                binding?.recyclerView?.adapter = adapter
                mediaAdapter?.setItemListener(sectionAdapter!!)
                mediaAdapter?.setSelectionListener(object : MediaClickListener {
                    override fun onItemClick(position: Int?) {
                        // A tap opens the viewer at the flat position with the current column
                        // count.
                        if (position != null) viewerActivity?.requestSelectionState(position, viewModel.columnCount, false)
                    }

                    override fun onSelectionCountChanged(count: Int) {
                        baseActivity.updateSelectionCount(count)
                    }

                    override fun onSelectionModeChanged(active: Boolean) {
                        // Pull-to-refresh is off while items are being selected, so a reload
                        // cannot reset the selection.
                        binding?.swipeRefresh?.isEnabled = !active
                        baseActivity.onSelectionModeChanged(active, false)
                    }
                })
                val controller = AnimationUtils.loadLayoutAnimation(baseActivity, R.anim.grid_layout_animation_from_bottom)
                binding?.recyclerView?.layoutAnimation = controller
            }
        } else {
            // Grouped types use a vertical linear list with fixed padding and background instead
            // of the grid.
            binding?.recyclerView?.setHasFixedSize(true)
            binding?.recyclerView?.layoutManager = LinearLayoutManager(baseActivity)
            binding?.recyclerView?.clipToPadding = false
            binding?.recyclerView?.setPadding(16, 16, 16, 16)
            binding?.recyclerView?.setBackgroundColor(Color.parseColor("#DFDFDF"))
            if (viewModel.type == 12 && timelineAdapter == null) {
                val adapter = TimelineGroupAdapter(baseActivity, ArrayList(), imageLoader)
                timelineAdapter = adapter
                binding?.recyclerView?.adapter = adapter
                timelineAdapter?.setSelectionListener(object : MediaClickListener {
                    override fun onMediaAction(position: Int?, medias: ArrayList<BaseMedia>?) {
                        if (position != null && medias != null) {
                            // Tapping index 5 of a group with more than 6 items opens the full
                            // group in MediaTimeLineViewActivity, and loadTimelineMedia reads it
                            // there. Other taps open the viewer on that group's list.
                            if (position == 5 && medias.size > 6) {
                                baseActivity.dataHolder.timelineMedias = medias
                                baseActivity.startActivity(Intent(baseActivity, MediaTimeLineViewActivity::class.java))
                                return
                            }
                            viewerActivity?.attachPage(null, null, medias, viewModel.columnCount, this@MediaGridFragment)
                            viewerActivity?.requestSelectionState(position, viewModel.columnCount, true)
                        }
                    }
                })
            } else if (viewModel.type == 13 && dateAdapter == null) {
                val adapter = DateGroupAdapter(baseActivity, ArrayList(), imageLoader)
                dateAdapter = adapter
                binding?.recyclerView?.adapter = adapter
                dateAdapter?.setSelectionListener(object : MediaClickListener {
                    override fun onMediaAction(position: Int?, medias: ArrayList<BaseMedia>?) {
                        if (position != null && medias != null) {
                            viewerActivity?.attachPage(null, null, medias, viewModel.columnCount, this@MediaGridFragment)
                            viewerActivity?.requestSelectionState(position, viewModel.columnCount, true)
                        }
                    }
                })
            }
        }
        applyRecyclerPadding()
        setupFastScroller()
        refreshMedia()
    }

    override fun deleteItem(position: Int, callback: (Any?) -> Unit) {
        // The sectioned position is taken before deletion, while it still matches position. The
        // callback gets it, or the flat position when there is no section adapter.
        val sectionPosition = sectionAdapter?.toSectionedPosition(position)
        // deleteItem and the two restore methods below share this shape. They act on a single item
        // and remove it from the grid only when the operation reports success.
        deleteMedia(true, position) { done -> if (done) { removeFromGrid(position, sectionPosition); callback(sectionPosition ?: position) } }
    }

    override fun restoreVaultItem(position: Int, callback: (Any?) -> Unit) {
        val sectionPosition = sectionAdapter?.toSectionedPosition(position)
        performUnhide(true, position) { done -> if (done) { removeFromGrid(position, sectionPosition); callback(sectionPosition ?: position) } }
    }

    override fun restoreRecycleBinItem(position: Int, callback: (Any?) -> Unit) {
        val sectionPosition = sectionAdapter?.toSectionedPosition(position)
        performDeleteRestore(true, position) { done -> if (done) { removeFromGrid(position, sectionPosition); callback(sectionPosition ?: position) } }
    }

    /** The item the viewer deleted or restored leaves the grid too, so the grid's positions stay the pager's. */
    private fun removeFromGrid(position: Int, sectionPosition: Int?) {
        // Drops the item from the flat list, then its row from the sectioned view.
        mediaAdapter?.removeItem(position, position)
        sectionPosition?.let { sectionAdapter?.removeSectionedItem(it) }
    }

    /**
     * Connects the fast scroller to the list and shows it only when the setting is on. onResume
     * re-applies the visibility.
     */
    private fun setupFastScroller() {
        try {
            val enabled = AppSettings.of(baseActivity).showFastScroller
            binding?.fastScroller?.setViewProvider(DefaultScrollerViewProvider())
            binding?.let { it.fastScroller?.setRecyclerView(it.recyclerView) }
            binding?.fastScroller?.beVisibleIf(enabled)
        } catch (e: Exception) { CrashReporter.report(e); ErrorReporter.log("Exception", e) }
    }

    private fun applyRecyclerPadding() {
        val rv = binding?.recyclerView ?: return
        rv.clipToPadding = false
        val left = rv.paddingLeft; val top = rv.paddingTop; val right = rv.paddingRight
        // Bottom padding is the navigation bar height when bottom navigation is shown, plus 16 for
        // types 12 and 13, plus 100 when banner space is reserved. A 48 px bar on type 12 with the
        // banner gives 164 px.
        val baseBottomPadding = if (AppSettings.of(baseActivity).showBottomNavigation) {
            ViewUtils.navigationBarHeight(baseActivity) + if (viewModel.type == 12 || viewModel.type == 13) 16 else 0
        } else {
            if (viewModel.type == 12 || viewModel.type == 13) 16 else 0
        }
        val bottomPadding = baseBottomPadding + if (AppSettings.of(baseActivity).reserveBannerSpace) 100 else 0
        // The left, top and right padding are kept as set, so the 16 px set for grouped types
        // survives.
        rv.setPadding(left, top, right, bottomPadding)
    }

    private fun updateGridColumns() {
        // Grouped types use a LinearLayoutManager and have no columns.
        if (viewModel.type == 12 || viewModel.type == 13) return
        val spans = if (AppSettings.isLandscape(baseActivity)) AppSettings.of(baseActivity).landscapeColumns else AppSettings.of(baseActivity).portraitColumns
        // Nothing changes unless the column count differs. For example, rotating from 3 to 5
        // columns sets spanCount to 5 and redraws the sectioned grid.
        if (spanCount == 0 || spans != spanCount) {
            spanCount = spans
            val manager = gridLayoutManager
            if (manager == null) {
                // The first call installs the grid manager and attaches the section adapter to the
                // list, so headers span the full width.
                gridLayoutManager = GridLayoutManager(context, spanCount); gridLayoutManager?.reverseLayout = false; binding?.recyclerView?.layoutManager = gridLayoutManager
                binding?.recyclerView?.let { sectionAdapter?.attachTo(it) }
            } else {
                manager.spanCount = spans; sectionAdapter?.notifyDataSetChanged()
            }
        }
    }

    // ── Media interaction ────────────────────────────────────────────────────────────────

    private fun onSwipeRefresh() { refreshMedia(false) }

    /**
     * Copy and move first ask for a target folder. The other actions run on the current selection
     * at once.
     */
    private fun handleMenuAction(itemId: Int) {
        when (itemId) {
            R.id.action_copy -> startFolderPick(itemId)
            R.id.action_delete -> deleteMedia()
            R.id.action_hide -> hideMedia()
            R.id.action_move -> startFolderPick(itemId)
            R.id.action_restore_file -> performDeleteRestore()
            R.id.action_share -> shareMedia()
            R.id.action_unhide -> performUnhide()
        }
    }

    private fun startFolderPick(requestCode: Int) {
        pendingFolderRequest = requestCode
        // The request code is fixed at 100, and the menu id travels in pendingFolderRequest.
        startActivityForResult(Intent(baseActivity, FolderPickActivity::class.java), 100)
    }

    private fun onFolderPicked(action: Int, targetFolder: String) {
        when (action) {
            R.id.action_copy -> performFileOperation(targetFolder, FileOperations.OperationType.COPY)
            R.id.action_move -> performFileOperation(targetFolder, FileOperations.OperationType.MOVE)
        }
    }

    /**
     * Copies or moves the selected files to targetFolder when free space allows, then leaves
     * selection and posts a full refresh.
     */
    private fun performFileOperation(targetFolder: String, operation: FileOperations.OperationType) {
        val fileInfoList = ArrayList<FileItem>()
        AppSettings.of(baseActivity).copyMode
        val checkList = ArrayList<Media>()
        mediaAdapter?.getSelectedPositions()?.let { positions ->
            for (position in positions) {
                val media = mediaAdapter?.getMedia(position.toInt())
                if (media != null) {
                    val path = media.path ?: continue
                    if (media is Media) checkList.add(media)
                    try {
                        val fileItem = FileItem(path, PathUtils.fileName(path), false, 0)
                        if (media is Media) fileItem.size = media.size
                        fileInfoList.add(fileItem)
                    } catch (e: Exception) { CrashReporter.report(e); ErrorReporter.log("Exception", e) }
                }
            }
        }
        val freeBytes = StorageUtils.freeSpace(baseActivity)
        // Free space of 0 counts as not enough. Otherwise the summed size of the selected Media
        // must fit, so 3 GB selected against 2 GB free opens the dialog below.
        if (freeBytes != 0L && FileSizeUtils.getTotalSize(checkList) <= freeBytes) {
            if (fileInfoList.size > 0) {
                val anyPath = fileInfoList[0].path
                // The source folder passed is the first item's parent, found by cutting at its
                // last '/'.
                FileOperations.copyMoveFiles(baseActivity, baseActivity, actionMode, fileInfoList, anyPath.substringBeforeLast('/'), targetFolder, operation, true, AppSettings.of(baseActivity).copyMode, null, null) { _: String ->
                    actionMode?.dismiss()
                    baseActivity.onBackPressed()
                    EventBus.getDefault().post(AlbumEvent(AlbumEvent.Kind.ALL))
                }
            } else baseActivity.showToast(R.string.somthing_happend_wrong)
        } else {
            // The action name in the message comes from the operation, and any operation other
            // than COPY or HIDE reads as Move.
            val opLabel = "perform " + (if (operation == FileOperations.OperationType.COPY) "Copy" else if (operation == FileOperations.OperationType.HIDE) "Hide" else "Move") + " operation"
            AlertDialog.Builder(baseActivity).setTitle("Not Engough Memory").setMessage("No enough memory. Please free some memory to $opLabel")
                .setPositiveButton("OK") { _, _ -> onNotEnoughMemoryOk() }.show()
        }
    }

    fun onNotEnoughMemoryOk() { actionMode?.cancel() }

    /**
     * Moves the selection into the vault folder. If no vault password is set, it offers to set one
     * instead.
     */
    private fun hideMedia() {
        if (AppPrefs.getInstance(baseActivity).vaultPassword.isEmpty()) {
            androidx.appcompat.app.AlertDialog.Builder(baseActivity).setTitle(getString(R.string.alert))
                .setMessage(getString(R.string.password_not_set_media_vault))
                .setPositiveButton(getString(R.string.set_password)) { _, _ -> onSetPasswordClicked() }
                .setNegativeButton(R.string.cancel, null).show()
            return
        }
        val medias = ArrayList<Media>()
        val mediaList = ArrayList<FileItem>()
        var sdCardPath = ""
        mediaAdapter?.getSelectedPositions()?.let { positions ->
            for (position in positions) {
                val media = mediaAdapter?.getMedia(position.toInt())
                if (media != null) {
                    val path = media.path ?: continue
                    // Holds the last selected path that lies on the SD card while no tree URI is
                    // stored, for requestStorageAccess to use.
                    if (StorageUtils.isOnSdCard(baseActivity, path) && AppSettings.of(baseActivity).sdCardTreeUri.isEmpty()) sdCardPath = path
                    if (media is Media) medias.add(media)
                    mediaList.add(FileItem(path, PathUtils.fileName(path), false, 0, PathUtils.fileSize(path), media))
                }
            }
        }
        baseActivity.requestStorageAccess(sdCardPath) { _: Boolean ->
            if (mediaList.isNotEmpty()) {
                // HIDE passes vault as the database argument, where delete and restore pass
                // recycleBin in the next slot.
                FileOperations.copyMoveFiles(baseActivity, baseActivity, actionMode, mediaList, mediaList[0].path.substringBeforeLast('/'), AppSettings.vaultPath(baseActivity), FileOperations.OperationType.HIDE, true, AppSettings.of(baseActivity).copyMode, vault, null) { _: String ->
                    actionMode?.dismiss()
                    baseActivity.onBackPressed()
                    EventBus.getDefault().post(AlbumEvent(AlbumEvent.Kind.ALL))
                }
            }
        }
    }

    private fun shareMedia() {
        val paths: ArrayList<String> = ArrayList()
        mediaAdapter?.getSelectedPositions()?.let { positions ->
            for (position in positions) {
                val media = mediaAdapter?.getMedia(position.toInt())
                if (media != null) {
                    val path = media.path
                    if (path != null) paths.add(path)
                }
            }
        }
        val packageName = baseActivity.packageName
        // Only selected items with a non-null path are shared.
        ActivityUtils.sharePaths(baseActivity, paths, packageName)
    }

    /**
     * Deletes either the item at position, when single is true, or the current selection, after
     * storage access and the progress helper's confirmation.
     */
    private fun deleteMedia(single: Boolean = false, position: Int = -1, onComplete: ((Boolean) -> Unit)? = null) {
        val medias = ArrayList<Media>()
        val mediaList = ArrayList<FileItem>()
        var sdCardPath = ""
        if (single) {
            // A single delete with no position does nothing.
            if (position == -1) return
            val media = mediaAdapter?.getMedia(position)
            if (media != null) {
                val path = media.path
                if (path != null) {
                    if (StorageUtils.isOnSdCard(baseActivity, path) && AppSettings.of(baseActivity).sdCardTreeUri.isEmpty()) sdCardPath = path
                    if (media is Media) medias.add(media)
                    mediaList.add(FileItem(path, PathUtils.fileName(path), false, 0, PathUtils.fileSize(path), media))
                }
            }
        } else {
            mediaAdapter?.getSelectedPositions()?.let { positions ->
                for (selected in positions) {
                    val media = mediaAdapter?.getMedia(selected.toInt())
                    if (media != null) {
                        val path = media.path ?: continue
                        if (StorageUtils.isOnSdCard(baseActivity, path) && AppSettings.of(baseActivity).sdCardTreeUri.isEmpty()) sdCardPath = path
                        if (media is Media) medias.add(media)
                        mediaList.add(FileItem(path, PathUtils.fileName(path), false, 0, PathUtils.fileSize(path), media))
                    }
                }
            }
        }
        baseActivity.requestStorageAccess(sdCardPath) { _: Boolean ->
            actionMode?.setCount(medias.size.toString())
            // The flag passed to show is true for every type except 5 through 10.
            actionMode?.show(
                viewModel.type != 5 && viewModel.type != 6 && viewModel.type != 7 &&
                    viewModel.type != 8 && viewModel.type != 9 && viewModel.type != 10
            )
            // The helper supplies the permanent flag chosen in its dialog.
            actionMode?.runTask { permanent: Boolean -> performDelete(permanent, medias, mediaList, single, onComplete) }
        }
    }

    private fun performDelete(isPermanent: Boolean, medias: ArrayList<Media>, mediaList: ArrayList<FileItem>, single: Boolean, onComplete: ((Boolean) -> Unit)?) {
        // Items go to the recycle bin only when this is not a recycle-bin page, the setting is on
        // and the user did not choose permanent deletion. Otherwise they are removed directly.
        if (viewModel.type != 5 && viewModel.type != 6 && viewModel.type != 7 && AppSettings.of(baseActivity).useRecycleBin && !isPermanent) {
            if (mediaList.size <= 0) {
                baseActivity.showToast(R.string.somthing_happend_wrong)
                actionMode?.cancel()
                return
            }
            val firstPath = mediaList[0].path
            FileOperations.copyMoveFiles(baseActivity, baseActivity, actionMode, mediaList, firstPath.substringBeforeLast('/'), AppSettings.recycleBinPath(baseActivity), FileOperations.OperationType.DELETE, true, AppSettings.of(baseActivity).copyMode, null, recycleBin) { _: String ->
                actionMode?.dismiss()
                // A batch delete leaves selection and posts ALL. A single delete posts OTHER and
                // leaves the grid update to onComplete's removeFromGrid.
                if (!single) {
                    baseActivity.onBackPressed()
                    EventBus.getDefault().post(AlbumEvent(AlbumEvent.Kind.ALL))
                } else {
                    EventBus.getDefault().post(AlbumEvent(AlbumEvent.Kind.OTHER))
                }
                onComplete?.invoke(true)
            }
        } else {
            deleteMediaDirect(mediaList, single, onComplete)
        }
    }

    private fun deleteMediaDirect(mediaList: ArrayList<FileItem>, single: Boolean, onComplete: ((Boolean) -> Unit)?) {
        actionMode?.setCount(mediaList.size.toString())
        // On failure the helper is dismissed, an error toast shows and onComplete is not called.
        baseActivity.deleteFiles(mediaList, false, actionMode) { success: Boolean ->
            if (!success) {
                actionMode?.dismiss()
                baseActivity.showToast(R.string.unknown_error_occurred)
                return@deleteFiles
            }
            actionMode?.dismiss()
            try {
                if (!single) {
                    baseActivity.onBackPressed(); EventBus.getDefault().post(AlbumEvent(AlbumEvent.Kind.ALL))
                } else EventBus.getDefault().post(AlbumEvent(AlbumEvent.Kind.OTHER))
            } catch (e: Exception) { ErrorReporter.log("Exception", e) }
            onComplete?.invoke(success)
        }
    }

    /**
     * Moves recycle-bin items back out with DELETE_RESTORE against recycleBin, then clears the
     * selection and posts a full refresh.
     */
    private fun performDeleteRestore(single: Boolean = false, position: Int = -1, onComplete: ((Boolean) -> Unit)? = null) {
        val mediaList = ArrayList<FileItem>()
        if (single) {
            if (position == -1) return
            val media = mediaAdapter?.getMedia(position)
            if (media != null) {
                val path = media.path
                if (path != null) mediaList.add(FileItem(path, PathUtils.fileName(path), false, 0, PathUtils.fileSize(path), media))
            }
        } else {
            mediaAdapter?.getSelectedPositions()?.let { positions ->
                for (selected in positions) {
                    val media = mediaAdapter?.getMedia(selected.toInt())
                    if (media != null) {
                        val path = media.path
                        if (path != null) mediaList.add(FileItem(path, PathUtils.fileName(path), false, 0, PathUtils.fileSize(path), media))
                    }
                }
            }
        }
        // The source folder is taken from the first item's path.
        val firstPath = mediaList[0].path
        FileOperations.copyMoveFiles(baseActivity, baseActivity, actionMode, mediaList, firstPath.substringBeforeLast('/'), AppSettings.recycleBinPath(baseActivity), FileOperations.OperationType.DELETE_RESTORE, true, AppSettings.of(baseActivity).copyMode, null, recycleBin) { _: String ->
            actionMode?.dismiss()
            setSelectionState(false, true)
            onComplete?.invoke(true)
            EventBus.getDefault().post(AlbumEvent(AlbumEvent.Kind.ALL))
        }
    }

    /**
     * Moves vault items to the restore folder with UNHIDE against vault, then leaves the page and
     * posts a full refresh.
     */
    private fun performUnhide(single: Boolean = false, position: Int = -1, onComplete: ((Boolean) -> Unit)? = null) {
        val mediaList = ArrayList<FileItem>()
        if (single) {
            if (position == -1) return
            val media = mediaAdapter?.getMedia(position)
            if (media != null) {
                val path = media.path
                if (path != null) mediaList.add(FileItem(path, PathUtils.fileName(path), false, 0, PathUtils.fileSize(path), media))
            }
        } else {
            mediaAdapter?.getSelectedPositions()?.let { positions ->
                for (selected in positions) {
                    val media = mediaAdapter?.getMedia(selected.toInt())
                    if (media != null) {
                        val path = media.path
                        if (path != null) mediaList.add(FileItem(path, PathUtils.fileName(path), false, 0, PathUtils.fileSize(path), media))
                    }
                }
            }
        }
        val firstPath = mediaList[0].path
        FileOperations.copyMoveFiles(baseActivity, baseActivity, actionMode, mediaList, firstPath.substringBeforeLast('/'), AppSettings.restorePath(baseActivity), FileOperations.OperationType.UNHIDE, true, AppSettings.of(baseActivity).copyMode, vault, null) { _: String ->
            actionMode?.dismiss()
            baseActivity.onBackPressed()
            onComplete?.invoke(true)
            EventBus.getDefault().post(AlbumEvent(AlbumEvent.Kind.ALL))
        }
    }

    private fun onSetPasswordClicked() {
        // The "MediaVault" extra opens the security screen for setting the vault password.
        startActivity(Intent(context, SecurityActivity::class.java).putExtra("MediaVault", true))
    }

    companion object Factory {
        /**
         * The type goes into arguments under "type", where the fragment reads its mode from.
         */
        fun newInstance(type: Int): MediaGridFragment {
            val args = Bundle()
            args.putInt("type", type)
            val fragment = MediaGridFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * The same as above, adding the album under "album" for types that read viewModel.album,
         * such as the folder scan.
         */
        fun newInstance(type: Int, album: Album?): MediaGridFragment {
            val args = Bundle()
            args.putInt("type", type)
            args.putParcelable("album", album)
            val fragment = MediaGridFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
