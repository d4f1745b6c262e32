/*
 * Shows TimelineItem groups as cards, each with a nested grid. setItems only swaps the list and
 * refresh redraws it, so they are called in that order. A tile tap comes in through the nested
 * adapter's listener and goes on to the outer selectionListener, together with the tapped group's
 * media list read back from items by group index.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.pelledex.gallery.R

/**
 * The date groups page (type 13): one card per day with the day's label and a grid of all its
 * media. A tap on a tile reports the tile's position and the group's media.
 */
class DateGroupAdapter(
    private val activity: BaseActivity3,
    private var items: ArrayList<Any>,
    private val requestManager: RequestManager
) : RecyclerView.Adapter<DateGroupAdapter.GroupHolder>() {

    private var selectionListener: SelectionListener? = null
    /**
     * Read once when the adapter is built, so a changed column setting shows only in a new
     * adapter.
     */
    private val spanCount = if (AppPrefs.isPrimaryLayout(activity)) AppPrefs.getConfig(activity).primaryColumnCount
        else AppPrefs.getConfig(activity).secondaryColumnCount

    /** The groups are shown after refresh(). */
    fun setItems(groups: ArrayList<Any>) {
        items = groups
    }

    fun refresh() = notifyDataSetChanged()

    fun setSelectionListener(listener: SelectionListener?) {
        selectionListener = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupHolder =
        GroupHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_date_group, parent, false))

    override fun onBindViewHolder(holder: GroupHolder, position: Int) {
        // Every element of items must be a TimelineItem; any other type throws here.
        val group = items[position] as TimelineItem
        holder.date.text = group.getDateLabel(activity)
        holder.grid.layoutManager = GridLayoutManager(activity, spanCount)
        // A new layout manager and nested adapter are made on every bind, so a recycled card never
        // keeps the previous group's tiles; the card's index goes in as the nested adapter's
        // position argument.
        holder.grid.adapter = TimelineAdapter(activity, position, group.media, false, requestManager, object : SelectionListener {
            override fun onItemAction(position: Int?, group: Int?) {
                // Taps lacking either index are dropped; here position is the tile's place in the
                // group, not the card's.
                if (position == null || group == null) return
                @Suppress("UNCHECKED_CAST")
                selectionListener?.onMediaAction(position, (items[group] as TimelineItem).media as ArrayList<MediaItem4>)
            }
        })
    }

    class GroupHolder(view: View) : RecyclerView.ViewHolder(view) {
        val date: TextView = view.findViewById<TextView>(R.id.tv_group_date)!!
        val grid: RecyclerView = view.findViewById<RecyclerView>(R.id.rv_group_media)!!
    }
}
