/*
 * A themed container that inflates the profile layout as its child when it is built. It fills its
 * background with the theme's primary color whenever applyTheme is called.
 */
package com.pelledex.gallery.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.pelledex.gallery.R
import unnamed.HostActivity
import unnamed.ProfileViewBinding
import com.pelledex.gallery.R.styleable as Styleables
import unnamed.ThemeAware
import unnamed.ThemeHelper

class ProfileView : FrameLayout, ThemeAware {
    var binding: ProfileViewBinding? = null

    override fun applyTheme(activity: HostActivity) {
        setBackgroundColor(ThemeHelper.resolveAttrColor(activity, R.attr.colorPrimary))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initBinding(context, attrs)
    }


    private fun initBinding(context: Context, attrs: AttributeSet?) {
        val fragmentType = context.obtainStyledAttributes(attrs, Styleables.ProfileView)
        fragmentType.recycle()
        // Attaching to this frame places the profile layout inside it.
        binding = ProfileViewBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)
    }

    /**
     * Returns the same reference as binding, but read-only.
     */
    val profileBinding: ProfileViewBinding?
        get() = binding

}
