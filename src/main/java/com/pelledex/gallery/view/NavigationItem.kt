/*
 * A navigation row inflated from a layout holding an icon, title, badge, divider and click area,
 * styled once from XML attributes when it is constructed. The attributes set visibility, text,
 * icon, colors and the initial selected flag. applyTheme later repaints the row from that flag.
 * setItemSelected only records the flag, so the row's look changes on the next applyTheme call.
 */
package com.pelledex.gallery.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.pelledex.gallery.R
import unnamed.ErrorLogger
import unnamed.HostActivity
import com.bumptech.glide.Glide as ImageLoader
import unnamed.NavigationItemBinding
import unnamed.ThemeAware
import unnamed.ThemeHelper
import unnamed.ViewUtils
import unnamed.AppPrefs
import com.pelledex.gallery.R.styleable as Styleables

class NavigationItem : LinearLayout, ThemeAware {

    var binding: NavigationItemBinding? = null

    @JvmField
    var isItemSelected: Boolean = false

    /**
     * Only the XML inflation constructor exists, so this view is always created from a layout with
     * attributes.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(context, attrs)
    }


    /**
     * The selected flag picks only the row background: a fixed grey when selected, and the color
     * resolved from the attribute otherwise.
     */
    override fun applyTheme(activity: HostActivity) {
        if (isItemSelected) {
            setBackgroundColor(AppPrefs.colorFromRes(activity, R.color.grey_850))
            binding?.icon?.setColorFilter(Color.WHITE)
            binding?.title?.setTextColor(Color.WHITE)
        } else {
            setBackgroundColor(AppPrefs.colorFromAttr(activity, R.attr.selectableItemBackground))
            binding?.icon?.setColorFilter(Color.WHITE)
            binding?.title?.setTextColor(Color.WHITE)
        }

        binding?.newBadge?.setBackgroundColor(ThemeHelper.resolveAttrColor(activity, R.attr.colorPrimary))
        binding?.divider?.setBackgroundColor(Color.WHITE)
    }

    fun initAttributes(context: Context, attrs: AttributeSet?) {
        // Attaching to this view makes the inflated layout its child, and every later binding
        // access depends on this running first.
        binding = NavigationItemBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)
        attrs?.let { attrSet ->
            this.context.obtainStyledAttributes(attrSet, Styleables.NavigationItem).apply {
                binding?.divider?.let { ViewUtils.setVisible(it, getBoolean(7, false)) }

                binding?.newBadge?.let { ViewUtils.setVisible(it, getBoolean(2, false)) }
                binding?.title?.text = getString(5)

                // A load failure is logged and the icon is left without an image, but the
                // remaining attributes are still applied.
                try {
                    val iconResId = getResourceId(0, R.drawable.ic_home_black_24dp)
                    // Design tools report edit mode, where the image loader is not run, so the
                    // resource is set on the icon directly.
                    if (isInEditMode) {
                        setImageResource(iconResId)
                    } else {
                        ImageLoader.with(binding?.icon!!).load(iconResId).into(binding?.icon!!)
                    }
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }

                binding?.icon?.setColorFilter(getColor(1, Color.BLACK))

                binding?.title?.setTextColor(getColor(6, Color.BLACK))
                getDrawable(3)?.let { bg ->
                    binding?.newBadge?.setBackgroundDrawable(bg)
                }
                isItemSelected = getBoolean(4, false)
                // The typed array must be recycled last, because it can't be read after recycling.
                recycle()
            }
        }

    }

    fun setImageResource(res: Int) {
        binding?.icon?.setImageResource(res)
    }


    fun setIsNew(isNew: Boolean) {
        binding?.newBadge?.let { ViewUtils.setVisible(it, isNew) }
    }

    /**
     * The listener is attached to the inner click area rather than to the row itself.
     */
    fun setOnClickListener1(listener: View.OnClickListener) {
        binding?.clickArea?.setOnClickListener(listener)
    }

    fun setItemSelected(selected: Boolean) {
        this.isItemSelected = selected
    }

}
