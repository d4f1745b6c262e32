/*
 * Shows the media of one timeline group as thumbnails. When collapsed, the list is capped at six
 * items and the sixth gets a "more" overlay. Each bind loads the image through the supplied
 * request builder, and videos also get an icon and a duration. Thumbnail taps go to the listener,
 * when one is set, with the adapter position and the group.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager as ImageRequestBuilder
import com.pelledex.gallery.R
import com.pelledex.gallery.view.timeline.TimelineView

class TimelineAdapter(private val activity: HostActivity, private val timelineGroup: Int, private val mediaList: List<Any>?, private val collapsed: Boolean, private val requestImageBuilder: ImageRequestBuilder, private var listener: SelectionListener?) : RecyclerView.Adapter<TimelineAdapter.TimelineViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimelineViewHolder {
        val itemBinding: ItemOldTimelineBinding? = BindingInflater.inflate(LayoutInflater.from(parent.context), R.layout.item_old_timeline, parent, false)
        return TimelineViewHolder(itemBinding!!)
    }

    override fun getItemViewType(postion: Int): Int {
        return TimelineView.getViewType(postion, itemCount)
    }

    /**
     * A collapsed list of 10 shows 6, a list of 4 shows 4, and a null list shows nothing.
     */
    override fun getItemCount(): Int {
        return if (mediaList != null) {
            if (mediaList.size > 6 && collapsed) 6 else mediaList.size
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: TimelineViewHolder, position: Int) {
        // The null assertion holds, because the count is zero when the list is null.
        val media = mediaList!![position] as BaseMedia
        try {
            requestImageBuilder.load((media as Media).path).placeholder(R.drawable.ic_placeholder).override(150.toPx()).into(holder.binding.thumbnail)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
        val isVideo = media.isVideo
        // Only position 5 of a truncated collapsed list gets the overlay, for example the sixth of
        // 10 items.
        val isLast = position == 5 && collapsed && mediaList.size > 6
        holder.binding.videoIcon.visibility = if (isVideo) View.VISIBLE else View.GONE
        holder.binding.moreOverlay.visibility = if (isLast) View.VISIBLE else View.GONE
        // The duration is reset to empty for non-videos, because holders are reused.
        holder.binding.durationText.text = if (isVideo) (media as Media).durationLabel else ""
    }

    inner class TimelineViewHolder(binding: ItemOldTimelineBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        var binding: ItemOldTimelineBinding
            private set

        /**
         * bindingAdapterPosition can be NO_POSITION if the item is gone, and it is passed on
         * unchanged.
         */
        override fun onClick(v: View) {
            if (listener != null) {
                listener!!.onItemAction(bindingAdapterPosition, timelineGroup)
            }
        }

        init {
            this.binding = binding
            binding.thumbnail.setOnClickListener(this)
        }
    }

}
