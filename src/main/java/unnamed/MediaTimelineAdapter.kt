/*
 * Feeds a RecyclerView timeline of header, media and ad rows by routing each view type to a
 * delegate registered in a DelegateManager. The column count is chosen once from the orientation
 * and handed to the delegates at construction. Items are held as Any, and each must cast to
 * TimelineItem2, whose viewType picks the delegate for both creation and binding. insertAds
 * splices ad entries into the current list at fixed intervals.
 */
package unnamed

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class MediaTimelineAdapter(
    private val activity: HostActivity,
    requestImageBuilder: ImageRequestBuilder
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: ArrayList<Any> =  ArrayList()
    private var listener: SelectionListener? = null
    private val delegates = DelegateManager()
    private var columnCount: Int

    init {
        // Read only once here; the delegates keep this count even if the orientation changes
        // later.
        columnCount = if(AppSettings.isLandscape(activity)) {
            AppSettings.getConfig(activity).getLandscapeColumnCount()
        } else {
            AppSettings.getConfig(activity).getPortraitColumnCount()
        }
        delegates.put(TimelineItem2.viewTypes.header, MediaHeaderItemDelegateAdapter(activity, columnCount, requestImageBuilder))
        delegates.put(TimelineItem2.viewTypes.ad, AdDelegateAdapter(activity))
        delegates.put(TimelineItem2.viewTypes.media, MediaItemDelegateAdapter(activity, columnCount, requestImageBuilder))
        delegates.put(TimelineItem2.viewTypes.nativeAd, NativeAdAdapter(activity, AppSettings.isLandscape(activity), requestImageBuilder))
    }

    fun setItems(medias: ArrayList<Any>) {
            items.clear()
            items.addAll(medias)
            notifyDataSetChanged()
    }

    fun setItemListener(listener: SelectionListener?) {
        this.listener = listener
        (delegates.get(1) as MediaHeaderItemDelegateAdapter).setItemListener( this.listener)
        (delegates.get(3) as MediaItemDelegateAdapter).setItemListener( this.listener)
    }

    fun addItem(position: Int, nativeAdItem: NativeAdItem) {
        items.add(position, nativeAdItem)
        notifyDataSetChanged()
    }

    fun addAdItem(position: Int, adsItem: Timepoint) {
        items.add(position, adsItem)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return (items[position] as TimelineItem2).viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Throws when no delegate is registered for viewType.
        return (delegates.get(viewType)!! as ItemDelegate).createViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        // A missing delegate skips binding instead of failing.
        val delegate: ItemDelegate? = (delegates.get(getItemViewType(pos)) as ItemDelegate?)
        if (delegate != null) {
            delegate.bindViewHolder(holder, items[pos] as TimelineItem2)
        }
    }

    /**
     * Only the first entry of nativeAds is used. Target rows are checked in a snapshot taken
     * before any insertion, and the loop range is fixed to the original size. Any exception ends
     * the insertion without notice.
     */
    fun insertAds(nativeAds: ArrayList<Any>) {
        if (nativeAds.isEmpty()) return
        val nativeAd = nativeAds[0]
        try {
            val arrayList = ArrayList<Any>()
            arrayList.addAll(items)
            var inserted = 0
            for (i in 0 until items.size) {
                // Fires at snapshot index 1 and at every later multiple of 20; a media row moves
                // the insertion point one past it.
                if (i != 0 && (i == 1 || i % 20 == 0)) {
                    val index = if ((arrayList[i] as TimelineItem2).viewType == TimelineItem2.viewTypes.media) {
                        i + 1
                    } else {
                        i
                    }
                    // Both adds use the same index, so the Timepoint labelled Ads ends up before
                    // the native ad. For example, media at 1 gives the Timepoint at 2 and the ad
                    // at 3; then at 20, with inserted 2, a non-media row gives position 22.
                    addItem(index + inserted, NativeAdItem(nativeAd))
                    addAdItem(index + inserted, Timepoint(0L, "").apply { setTimeAgo("Ads") })
                    inserted += 2
                }
            }
        } catch (e: Exception) {
        }
    }


}
