/*
 * Bottom sheet that shows the name, path and size details of one MediaItem2. show() displays a
 * progress bar, sets up the list and starts loadMediaInfo on a background thread. That method
 * fills items and calls refreshList, which posts to the UI thread to hand the rows to the adapter
 * and swap the progress bar for the content. When media.position is 0 the path is measured on disk
 * as a folder; otherwise position is used as a MediaStore bucket_id and sizes come from a grouped
 * query.
 */
package unnamed

import android.database.Cursor
import android.os.AsyncTask
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelledex.gallery.R
import java.io.File

class MediaInfoDialog(
    val activity: SdCardAccessActivity,
    theme: Int,
    val media: MediaItem2
) : BottomSheetDialog(activity, theme) {
    /**
     * Inflated lazily on first access, which is the setContentView call in init.
     */
    private val binding by lazy { MediaInfoBinding.inflate(layoutInflater) }
    /**
     * Filled on the background thread, then passed to the adapter on the UI thread by refreshList.
     */
    val items = ArrayList<MediaInfoItem>()
    var adapter = ItemAdapter()

    init {
        setContentView(binding.root)
        // Full width, content height, pinned to the bottom of the window.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
    }

    /**
     * Runs off the main thread. The name and path rows are added before the try; size rows are
     * added only when a nonzero total is found. Any exception ends the lookup silently, and
     * refreshList still runs with whatever rows were added.
     */
    private fun loadMediaInfo() {
        val path = media.path
        items.add(
            MediaInfoItem(
                context.getString(R.string.name),
                path?.let { PathUtils.getFileName(it) },
                R.drawable.ic_photo_album_black_24dp,
                4
            )
                .apply {
                    setHeader(true)
                })
        items.add(
            MediaInfoItem(
                context.getString(R.string.filepath), path, R.drawable.ic_folder_black_24dp, 4
            ).apply { isCopyable = true })
        try {
            if (media.position == 0) {
                // A path that names a plain file gives 0 from computeSize, so no size row appears.
                val size = computeSize(File(path!!))
                if (size > 0) {
                    items.add(
                        MediaInfoItem(
                            context.getString(R.string.size),
                            formatSize(size),
                            R.drawable.ic_memory_black_24dp,
                            4
                        ))
                }
            } else {
                // Args follow the order of the placeholders: image type, video type, then bucket
                // id.
                val uri = MediaStore.Files.getContentUri("external")
                var selection: String =
                    ("( " + MediaStore.Files.FileColumns.MEDIA_TYPE + " = ?" + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + " = ?)").toString()
                val selectionArgs = arrayOf<String>()
                val args = selectionArgs.toMutableList()
                args.add(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString())
                args.add(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString())
                selection += " AND bucket_id = ?"
                args.add(media.position.toString())
                // The unbalanced parentheses expect the selection to be wrapped as WHERE ( ... );
                // the tail then reads GROUP BY (media_type), giving one row per media type.
                selection += ") GROUP BY (media_type"
                // Projection indexes read below: 0 media_type, 1 count, 2 summed _size.
                val c: Cursor? = activity.contentResolver.query(
                    uri,
                    arrayOf(
                        MediaStore.Files.FileColumns.MEDIA_TYPE,
                        "count(*) AS count",
                        "sum(_size) As total"
                    ),
                    selection,
                    args.toTypedArray(), null
                )
                // use closes the cursor; a null cursor adds no rows.
                if (c != null) c.use {
                    var allsize = 0L
                    var mediatext = ""
                    // Example: rows (image, 12, 3000) and (video, 2, 5000) give allsize 8000 and
                    // two lines joined by a newline, in cursor order.
                    while (c.moveToNext()) {
                        allsize += c.getLong(2)
                        if (mediatext.isNotEmpty()) {
                            mediatext += "\n"
                        }
                        mediatext += if (c.getInt(0) == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
                            "${c.getString(1)} Images ( ${formatSize(c.getLong(2))} )"
                        } else if (c.getInt(0) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                            "${c.getString(1)} Video ( ${formatSize(c.getLong(2))} )"
                        } else {
                            "${c.getString(1)} Other ( ${formatSize(c.getLong(2))} )"
                        }
                    }
                    if (allsize > 0) {
                        items.add(
                            MediaInfoItem(
                                context.getString(R.string.size),
                                formatSize(allsize),
                                R.drawable.ic_memory_black_24dp,
                                4
                            ))
                        items.add(
                            MediaInfoItem(
                                context.getString(R.string.total_media_file),
                                mediatext,
                                R.drawable.ic_insert_drive_file_black_24dp,
                                4
                            ))
                    }
                }
            }
        } catch (e: Exception) {
        }
        refreshList()
    }

    /**
     * Recursive sum of file lengths under directory; 0 when it does not exist or is a plain file,
     * since listFiles then returns null. Recursion depth follows folder depth.
     */
    fun computeSize(directory: File): Long {
        var size = 0L
        if (directory.exists()) {
            // Folders that cannot be listed are skipped
            directory.listFiles()?.forEach {
                size += if (it.isFile) {
                    it.length()
                } else {
                    computeSize(it)
                }
            }
        }
        return size
    }

    private fun loadDataAsync() {
        // AsyncTask.execute runs the Runnable on AsyncTask's serial background executor.
        AsyncTask.execute(this::loadMediaInfo)
    }

    private fun setupRecycler() {
        // Rows of type MediaInfoItem are inflated from item_media_info and filled by bindItem.
        adapter.addItemType(ItemTypeBinding(
            R.layout.item_media_info,
            MediaInfoItem::class.java, this::bindItem
        ))
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        val controller =
            AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_from_bottom)
        binding.recyclerView.layoutAnimation = controller
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The indicators show while more content lies above (-1) or below (1) the visible
                // area.
                binding.topIndicator.visibility =
                    if (recyclerView.canScrollVertically(-1)) View.VISIBLE else View.INVISIBLE
                binding.bottomIndicator.visibility =
                    if (recyclerView.canScrollVertically(1)) View.VISIBLE else View.INVISIBLE
            }
        })
        // Started last, so the adapter is attached before refreshList posts the results.
        loadDataAsync()
    }

    private fun refreshList() {
        // Both posts run in order on the UI thread, so the rows are in the adapter before the
        // content replaces the progress bar.
        activity.runOnUiThread {
            adapter.setItems(items)
            adapter.notifyDataSetChanged()
        }
        activity.runOnUiThread(::showContent)
    }

    private fun showContent() {
        binding.progressBar.hide()
        binding.dialogLayout.show()
    }

    private fun bindItem(model: MediaInfoItem, finder: ViewFinder, payloads: List<*>) {
        val iv = finder.find<AppCompatImageView>(R.id.icon)
        val title = finder.find<TextView>(R.id.name)
        val value = finder.find<TextView>(R.id.value)
        iv.setImageResource(model.iconRes)
        iv.setPadding(model.padding, model.padding, model.padding, model.padding)
        title.text = model.title
        value.text = model.value
        val ll = finder.find<View>(R.id.llmain)
        ll.setOnLongClickListener {
            onItemLongClick(model, it)
        }
    }


    private fun onItemLongClick(model: MediaInfoItem, view: View): Boolean {
        try {
            // Only header and copyable rows are copied; true is returned in every case, so the
            // long press counts as handled even when nothing is copied.
            if (model.isHeader||model.isCopyable) {
                model.value?.let { activity.copyText(it) }
            }
        } catch (e: Exception) {
        }
        return true
    }

    override fun show() {
        // Each call reruns setupRecycler and starts a fresh load; the content stays hidden behind
        // the progress bar until refreshList runs.
        super.show()
        binding.progressBar.bindActivity(activity as BaseActivity)
        activity.applyColor(
            activity.app.accentColor(),
            R.attr.colorPrimary
        )
        binding.title.setTextColor(
            activity.app.accentColor().data
        )
        binding.progressBar.show()
        binding.dialogLayout.hide()
        setupRecycler()
    }
}
