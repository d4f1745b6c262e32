/*
 * Shows a bottom-sheet grid of avatar drawables, with the one stored in AppSettings marked as
 * selected, and reports the user's pick. The constructor inflates the layout, reads the saved
 * avatar, builds the item list and hands it to an inner adapter. Tapping a cell either asks the
 * activity to pick media (the first, camera cell) or clears the selection flags and passes the
 * drawable id to the listener. Either way, the dialog then dismisses itself.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.BaseAdapter
import android.widget.GridView
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelledex.gallery.R
import com.pelledex.gallery.ui.activity.MainActivity
import com.pelledex.gallery.view.my.HeaderTextView

class AvatarPickerDialog (
    private val activity: MainActivity,
    themeResId: Int,
    private val listener: OnThemeSelectedListener?
) : BottomSheetDialog(activity, themeResId) {

    /**
     * Called with the chosen avatar's drawable resource id, even though the parameter is named
     * theme.
     */
    interface OnThemeSelectedListener {
        fun onThemeSelected(theme: Int)
    }

    private var titleView: HeaderTextView
    /**
     * The default is a style resource, but init replaces it with the stored avatar before the list
     * is built, so only the stored value decides which item is marked.
     */
    private var selectedTheme = R.style.AppTheme_Light_Red

    init {
        val view = layoutInflater.inflate(R.layout.dialog_theme, null)
        setContentView(view)
        // The window can be null here, so the full-width, content-height, bottom-anchored layout
        // is applied only when a window exists.
        if (window != null) {
            window!!.setLayout(MATCH_PARENT, WRAP_CONTENT)
            window!!.setGravity(Gravity.BOTTOM)
        }

        titleView = view.findViewById(R.id.dialog_title)
        titleView.setText(R.string.select_avatar);

        val bottomSpace = view.findViewById<View>(R.id.extraspace)
        ViewUtils.setBottomSpace(
            bottomSpace,
            AppSettings.getInstance(activity).bottomSpace
        )

        // This must run before buildThemeList, because every item's selected flag is computed by
        // comparing against this value.
        selectedTheme = AppSettings.getInstance(activity).selectedAvatar

        val gridView = view.findViewById<GridView>(R.id.grid_view)
        val themeAdapter = ThemeAdapter(activity, buildThemeList())
        gridView.adapter = themeAdapter
        titleView.applyTheme(activity)
    }

    /**
     * Builds 17 items in a fixed order: the camera entry first, then avatars 1 to 16. An item is
     * selected only when its drawable id equals selectedTheme, so a stored value that matches none
     * leaves nothing marked.
     */
    private fun buildThemeList(): List<ThemeItem> {
        val themes: MutableList<ThemeItem> = ArrayList()
        themes.add(ThemeItem(R.drawable.ic_camera_black, R.drawable.ic_camera_black == selectedTheme))
        themes.add(ThemeItem(R.drawable.ic_avatar1, R.drawable.ic_avatar1 == selectedTheme))
        themes.add(ThemeItem(R.drawable.ic_avatar2, R.drawable.ic_avatar2 == selectedTheme))
        themes.add(ThemeItem(R.drawable.ic_avatar3, R.drawable.ic_avatar3 == selectedTheme))
        themes.add(ThemeItem(R.drawable.ic_avatar4, R.drawable.ic_avatar4 == selectedTheme))
        themes.add(ThemeItem(R.drawable.ic_avatar5, R.drawable.ic_avatar5 == selectedTheme))
        themes.add(ThemeItem(R.drawable.ic_avatar6, R.drawable.ic_avatar6 == selectedTheme))
        themes.add(ThemeItem(R.drawable.ic_avatar7, R.drawable.ic_avatar7 == selectedTheme))
        themes.add(ThemeItem(R.drawable.ic_avatar8, R.drawable.ic_avatar8 == selectedTheme))
        themes.add(ThemeItem(R.drawable.ic_avatar9, R.drawable.ic_avatar9 == selectedTheme))
        themes.add(ThemeItem(R.drawable.ic_avatar10, R.drawable.ic_avatar10 == selectedTheme))
        themes.add(ThemeItem(R.drawable.ic_avatar11, R.drawable.ic_avatar11 == selectedTheme))
        themes.add(ThemeItem(R.drawable.ic_avatar12, R.drawable.ic_avatar12 == selectedTheme))
        themes.add(ThemeItem(R.drawable.ic_avatar13, R.drawable.ic_avatar13 == selectedTheme))
        themes.add(ThemeItem(R.drawable.ic_avatar14, R.drawable.ic_avatar14 == selectedTheme))
        themes.add(ThemeItem(R.drawable.ic_avatar15, R.drawable.ic_avatar15 == selectedTheme))
        themes.add(ThemeItem(R.drawable.ic_avatar16, R.drawable.ic_avatar16 == selectedTheme))
        return themes
    }

    private inner class ThemeAdapter(private val context: Context, private val themeList: List<ThemeItem>) : BaseAdapter() {

        override fun getCount(): Int {
            return themeList.size
        }

        override fun getItem(position: Int): Any {
            return themeList[position]
        }

        /**
         * Every row reports id 0, so ids cannot tell rows apart.
         */
        override fun getItemId(position: Int): Long {
            return 0
        }

        /**
         * Reuses convertView when given and inflates a row otherwise; all visibilities are set on
         * each call so a recycled row does not keep a previous position's state.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            if (view == null) {
                view = layoutInflater.inflate(R.layout.item_theme_layout, null)
            }
            val themeItem = themeList[position]
            // The highlight shows only for the selected item and never at position 0, the camera
            // entry, even when the stored value equals the camera drawable.
            view!!.findViewById<View>(R.id.rcl_avatar).visibility = if (themeItem.isSelected!! && position != 0) View.VISIBLE else View.GONE

            val avatarView = view.findViewById<View>(R.id.iv_avatar) as AppCompatImageView
            avatarView.setImageResource(themeItem.avatarRes)

            view.findViewById<View>(R.id.rcl_view).visibility = View.GONE
            view.findViewById<View>(R.id.iv_check).visibility = View.GONE

            val v = view.findViewById<View>(R.id.ll_main)
            // The listener is replaced on every bind, so it always captures this position's item.
            v.setOnClickListener {
                if (themeItem.avatarRes == R.drawable.ic_camera_black) {
                    activity.pickMedia()
                } else {
                    // The flags are cleared in the shared list without a data-change notification;
                    // the chosen id is only reported to the listener, and if the listener is null
                    // it goes nowhere.
                    for (i in themeList) {
                        i.isSelected = false
                    }
                    listener?.onThemeSelected(themeItem.avatarRes)
                }
                // Runs in both branches, so choosing the camera entry also closes the dialog.
                dismiss()
            }
            return view
        }
    }

    /**
     * Pairs a drawable id with a nullable selected flag that is set once when the list is built.
     */
    private inner class ThemeItem(var avatarRes: Int, var isSelected: Boolean?)
}
