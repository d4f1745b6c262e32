/*
 * Backs a folder-picker list in which each row shows an item's icon, its name, and either a
 * parent-directory label or its last-edit date. getView reuses rows through the ViewHolder kept in
 * the view tag and picks an entry animation from the item's marked state. It then shows a folder
 * icon, a generic file icon or a Glide thumbnail for images. The accent color is resolved once
 * from the activity's theme helper when the adapter is built.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.pelledex.gallery.R
import com.pelledex.gallery.ui.activity.b.pick.folder.FolderPickActivity

class FileListAdapter(
    private val items: ArrayList<FolderItem>,
    private val activity: FolderPickActivity,
    private val properties: FolderPickProperties
) : BaseAdapter() {

    /**
     * A Glide request manager tied to the activity, reused for every thumbnail load in this
     * adapter.
     */
    private val glide: RequestManager = Glide.with(activity)

    private val accentColor: Int

    /**
     * setAccentColor is applied to the theme value before its data field is read into accentColor,
     * so the stored color is whatever that value holds after the call.
     */
    init {
        activity.setAccentColor(
            activity.getThemeHelper().getThemeValue(),
            R.color.colorAccent
        )
        accentColor =
            activity.getThemeHelper().getThemeValue().data
    }

    /**
     * Load animation.
     *
     * @param animId the anim id
     * @return the animation
     */
    private fun loadAnimation(animId: Int): Animation? {
        return AnimationUtils.loadAnimation(activity, animId)
    }

    override fun getItem(position: Int): FolderItem {
        return items[position]
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // Ids are just positions, so a given id follows the row position rather than the item.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        lateinit var view: View
        lateinit var holder: ViewHolder
        // A new row is inflated and its holder stored in the tag only when there is no row to
        // reuse; a reused row must carry a ViewHolder tag or the cast fails.
        if (convertView == null) {
            view =
                LayoutInflater.from(activity).inflate(R.layout.dialog_file_list_item, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }

        val item = items[position]

        view.setAnimation(
            loadAnimation(if (SelectionUtils.isMarked(item.path)) R.anim.marked_item_animation else R.anim.unmarked_item_animation)
        )

        // Folder and file icons get the primary-color tint on a round background, and the image
        // branch below removes both so the thumbnail shows without them.
        holder.getIconView().setColorFilter(ThemeHelper.getColor(activity, R.attr.colorPrimary))
        holder.getIconView().setBackgroundResource(R.drawable.ic_round_bg)

        if (item.isFolder)
            holder.getIconView().setImageResource(R.drawable.ic_folder_black_24dp)

        else if (item.name != null && !item.name!!.isImageFile()) {
            holder.getIconView().setImageResource(R.drawable.ic_insert_drive_file_black_24dp)
        } else {
            holder.getIconView().background = null
            holder.getIconView().setColorFilter(0)
            // Reached for image files and for items with a null name; the thumbnail is loaded from
            // the item path, scaled to 150 dp and center-cropped.
            glide.load(item.path)
                .placeholder(R.drawable.ic_placeholder)
                .override(150.dp)
                .centerCrop()
                .into(holder.getIconView())
        }

        holder.getIconView().contentDescription = item.name

        holder.getNameView().text = item.name
        // Only the first row can get the parent-directory label, and only when its name contains
        // the localized parent label; every other row shows the formatted last-edit time.
        if (position == 0 && item.name!!.contains(activity.getString(R.string.label_parent_dir))) {
            holder.getTypeView().setText(R.string.label_parent_directory)
        } else {
            holder.getTypeView().text =
                activity.getString(R.string.last_edit) + DateFormatter.format(
                    item.lastEdit,
                    DateFormatter.DateFormatType.FOLDER_PICK
                )
        }

        return view
    }

    /**
     * Holds the views of one list row.
     */
    inner class ViewHolder(itemView: View) {
        private val nameView: TextView
        private val typeView: TextView
        private val iconView: ImageView
        fun getNameView(): TextView {
            return nameView
        }

        fun getTypeView(): TextView {
            return typeView
        }

        fun getIconView(): ImageView {
            return iconView
        }

        init {
            nameView = itemView.findViewById<View>(R.id.fname) as TextView
            typeView = itemView.findViewById<View>(R.id.ftype) as TextView
            iconView = itemView.findViewById<View>(R.id.image_type) as ImageView
        }
    }
}
