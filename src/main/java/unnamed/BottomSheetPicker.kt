/*
 * Shows a bottom-sheet dialog that lists the app's colour themes, puts a check on the one stored
 * in settings, and reports the tapped theme to the listener before closing. The init block
 * inflates the layout, sizes the window, and reads the current theme from AppSettings. Only after
 * that does it build the ThemeItem list, so each item's selected flag is computed against the
 * stored theme. ThemeAdapter draws each row and handles taps on it, and expandBottomSheet runs
 * from the show listener so the sheet opens at full height.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelledex.gallery.R
import com.pelledex.gallery.view.RCorLayout

class BottomSheetPicker(
    val activity: HostActivity,
    theme: Int,
    private var listener: OnThemeSelectedListener?
) : BottomSheetDialog(activity, theme) {
    /**
     * Only a starting value; init replaces it with the stored theme before the list is built.
     */
    private var selectedTheme = R.style.AppTheme_Purple

    interface OnThemeSelectedListener {
        fun onThemeSelected(themeResId: Int, isDarkMode: Boolean)
    }

    init {
        val binding = ThemePickerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }

        // The extra spacer view is visible only when the settings enable it.
        binding.extraspace.visibleIf(AppSettings.getConfig(activity).isExtraSpaceVisible())

        // Must run before createThemeList on the next line, because each item's selected flag is
        // fixed when the list is created; reversing them would compare every entry against the
        // purple starting value.
        selectedTheme = AppSettings.getConfig(activity).getThemeStyle()
        binding.themeList.adapter = ThemeAdapter(activity, createThemeList())

        // Expansion waits for the show event, so the bottom-sheet container is looked up only once
        // the dialog is on screen.
        setOnShowListener { expandBottomSheet() }
        binding.headerView.applyTheme(activity)
    }

    // Opens the sheet fully as soon as it is shown.
    private fun expandBottomSheet() {
        try {
            // design_bottom_sheet is the Material container around the content; if it is not found
            // nothing changes, and any exception raised here is swallowed so showing the dialog is
            // not interrupted.
            findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let {
                BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Each entry pairs a display name, a swatch colour resource and a theme style; selected is
     * true only where the style equals selectedTheme, so with distinct styles at most one row
     * shows the check.
     */
    private fun createThemeList(): List<ThemeItem> = listOf(
        ThemeItem(
            "Light Red",
            R.color.red_a_400,
            R.style.AppTheme_Light_Red,
            R.style.AppTheme_Light_Red == selectedTheme
        ),
        ThemeItem("Danger Red", R.color.red_500, R.style.AppTheme_Red, R.style.AppTheme_Red == selectedTheme),
        ThemeItem("Sweet Pink", R.color.pink_500, R.style.AppTheme_Pink, R.style.AppTheme_Pink == selectedTheme),
        ThemeItem("Light Pink", R.color.pink_a_200, R.style.AppTheme_Light_Pink, R.style.AppTheme_Light_Pink == selectedTheme),

        ThemeItem("Purple Grapes", R.color.purple_500, R.style.AppTheme_Purple, R.style.AppTheme_Purple == selectedTheme),
        ThemeItem("Deep Purple", R.color.deep_purple_500, R.style.AppTheme_Deep_Purple, R.style.AppTheme_Deep_Purple == selectedTheme),

        ThemeItem("Fashion Blue", R.color.indigo_500, R.style.AppTheme_Indigo, R.style.AppTheme_Indigo == selectedTheme),
        ThemeItem("Sky Blue", R.color.blue_500, R.style.AppTheme_Blue, R.style.AppTheme_Blue == selectedTheme),
        ThemeItem("Light Blue", R.color.light_blue_500, R.style.AppTheme_Light_Blue, R.style.AppTheme_Light_Blue == selectedTheme),
        ThemeItem("Cyan", R.color.cyan_500, R.style.AppTheme_Cyan, R.style.AppTheme_Cyan == selectedTheme),

        ThemeItem("Lake Teal", R.color.teal_500, R.style.AppTheme_Teal, R.style.AppTheme_Teal == selectedTheme),
        ThemeItem("Default Green", R.color.green_500, R.style.AppTheme_Green, R.style.AppTheme_Green == selectedTheme),
        ThemeItem("Green Apple", R.color.light_green_500, R.style.AppTheme_Light_Green, R.style.AppTheme_Light_Green == selectedTheme),
        ThemeItem("Lime", R.color.lime_500, R.style.AppTheme_Lime, R.style.AppTheme_Lime == selectedTheme),

        ThemeItem("Yellow", R.color.yellow_500, R.style.AppTheme_Yellow, R.style.AppTheme_Yellow == selectedTheme),
        ThemeItem("Amber", R.color.amber_500, R.style.AppTheme_Amber, R.style.AppTheme_Amber == selectedTheme),

        ThemeItem("Fiery Orange", R.color.orange_500, R.style.AppTheme_Orange, R.style.AppTheme_Orange == selectedTheme),
        ThemeItem("Deep Orange", R.color.deep_orange_500, R.style.AppTheme_Deep_Orange, R.style.AppTheme_Deep_Orange == selectedTheme),

        ThemeItem("Brown", R.color.brown_500, R.style.AppTheme_Brown, R.style.AppTheme_Brown == selectedTheme),
        ThemeItem("Grey", R.color.grey_500, R.style.AppTheme_Gray, R.style.AppTheme_Gray == selectedTheme),
        ThemeItem("Blue Grey", R.color.blue_grey_500, R.style.AppTheme_Blue_Grey, R.style.AppTheme_Blue_Grey == selectedTheme),
        ThemeItem("Black", R.color.black, R.style.AppTheme_Black, R.style.AppTheme_Black == selectedTheme),
    )

    private inner class ThemeAdapter(
        private val context: Context,
        private val themes: List<ThemeItem>
    ) : BaseAdapter() {

        override fun getCount(): Int = themes.size
        override fun getItem(position: Int): Any = themes[position]
        override fun getItemId(position: Int): Long = 0

        // Reuses convertView when given, otherwise inflates item_theme_layout without a parent;
        // swatch, check and name are set on every call, so a recycled row always shows the current
        // item.
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val v = convertView ?: (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.item_theme_layout, null)

            val data = themes[position]
            (v.findViewById<View>(R.id.rcl_view) as RCorLayout).setBackgroundColor(resolveColor(data.colorRes))

            (v.findViewById<View>(R.id.iv_check) as AppCompatImageView).visibleIf(data.selected)
            (v.findViewById<TextView>(R.id.txt_theme_name)).text = data.name
            // A tap clears every selected flag, passes the item's theme style with false for the
            // dark-mode argument, then closes the dialog; with a null listener only the dismiss
            // happens.
            v.findViewById<View>(R.id.ll_main).setOnClickListener {
                themes.forEach { it.selected = false }
                listener?.onThemeSelected(data.themeRes, false)
                dismiss()
            }

            return v
        }
    }

    class ThemeItem(
        val name: String,
        val colorRes: Int,
        val themeRes: Int,
        var selected: Boolean
    )

    /**
     * Resolves the resource through ColorUtils with the activity as context; each row's swatch
     * background comes from here.
     */
    fun resolveColor(resId: Int): Int =
        ColorUtils.getColor(activity, resId)
}
