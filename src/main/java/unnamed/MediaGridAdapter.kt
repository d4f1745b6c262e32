package unnamed

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.palette.graphics.Palette
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.pelledex.gallery.R

/**
 * Grid of media tiles (thumbnail, video duration, optional name) with selection. A tap reports the
 * item, or toggles it in selection mode; a long press starts selection. Positions reported are
 * indexes in this adapter's list, also when the grid shows it through the sectioned adapter.
 */
open class MediaGridAdapter(
    private val activity: BaseActivity3,
    val viewType: Int,
    private val requestManager: RequestManager
) : SelectableAdapter() {

    /** The selected list positions. */
    val selectedItems: List<Int> get() = selectedKeys()

    fun getMedia(position: Int): BaseMedia = getMediaItem(position)

    fun getItem(position: Int): BaseMedia = getMediaItem(position)

    fun collectSelectedPositions(): List<Int> = selectedKeys()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        MediaViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_grid_media, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MediaViewHolder
        val media = getMediaItem(position)
        if (media.isVideo) requestManager.load(media.path).centerCrop().into(viewHolder.thumbnail)
        else requestManager.asBitmap().load(media.path).centerCrop().listener(ColorSaver(media)).into(viewHolder.thumbnail)
        viewHolder.duration.visibility = if (media.isVideo) View.VISIBLE else View.GONE
        viewHolder.duration.text = if (media.isVideo) media.durationLabel else ""
        val showName = AppPrefs.getInstance(activity).isDisplayMediaName
        viewHolder.name.visibility = if (showName && !media.isVideo) View.VISIBLE else View.GONE
        viewHolder.name.text = media.name
        val selected = isInSelectionMode() && isSelected(position)
        viewHolder.selectedOverlay.visibility = if (selected) View.VISIBLE else View.GONE
        viewHolder.check.visibility = if (selected) View.VISIBLE else View.GONE
    }

    /** The list position of the tile the holder shows now. */
    private fun listPosition(holder: RecyclerView.ViewHolder): Int {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return position
        return itemListener?.sectionedPositionToPosition(position) ?: position
    }

    /**
     * Keeps the palette colours of each picture shown in the MediaColor table, which the media
     * colour screen matches against (AppRoomDatabase.saveColor skips pictures already kept).
     */
    private inner class ColorSaver(private val media: BaseMedia) : RequestListener<Bitmap> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean = false

        override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            val copy = resource.copy(Bitmap.Config.ARGB_8888, false) ?: return false
            Thread {
                activity.dataHolder.database.saveColor(Palette.from(copy).generate(), media.path, media.mediaStoreId)
            }.start()
            return false
        }
    }

    inner class MediaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById<ImageView>(R.id.iv_thumbnail)!!
        val duration: TextView = view.findViewById<TextView>(R.id.tv_duration)!!
        val name: TextView = view.findViewById<TextView>(R.id.tv_media_name)!!
        val selectedOverlay: View = view.findViewById<View>(R.id.v_selected)!!
        val check: ImageView = view.findViewById<ImageView>(R.id.iv_check)!!

        init {
            view.setOnClickListener {
                val position = listPosition(this)
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                if (isInSelectionMode()) {
                    toggleItemSelection(position)
                    notifyItemChanged(position)
                } else {
                    getSelectionListener()?.onItemClick(position)
                }
            }
            view.setOnLongClickListener {
                val position = listPosition(this)
                if (position == RecyclerView.NO_POSITION) return@setOnLongClickListener false
                if (isInSelectionMode()) toggleItemSelection(position) else enterSelectionMode(position)
                notifyDataSetChanged()
                true
            }
        }
    }

    companion object {
        /** The thumbnail of a grid tile, for the viewer's open and close transition. */
        fun getThumbnailView(holder: RecyclerView.ViewHolder?): View? = (holder as? MediaGridAdapter.MediaViewHolder)?.thumbnail
    }
}

/** The media grid adapter of the media pages. */
class MediaAdapter(activity: BaseActivity3, type: Int, requestManager: RequestManager) :
    MediaGridAdapter(activity, type, requestManager)
