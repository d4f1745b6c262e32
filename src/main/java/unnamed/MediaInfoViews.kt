package unnamed

import android.app.Activity
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import android.widget.ProgressBar
import com.pelledex.gallery.R
import com.pelledex.gallery.app.App

// View helpers of the details sheets (MediaInfoDialog, MediaInfoDialog2).


/** Tints the sheet's progress bar with the activity's theme colour. */
fun ProgressBar.bindActivity(activity: BaseActivity) {
    val color = TypedValue()
    ActivityUtils.resolveAttribute(activity, color, R.attr.colorPrimary)
    indeterminateTintList = ColorStateList.valueOf(color.data)
}

fun ProgressBar.attachTo(activity: BaseActivity3) = bindActivity(activity)

/** The app's shared TypedValue that theme colours are resolved into (read through .data). */
fun App.accentColor(): TypedValue = typedValue

/** Resolves the theme attribute attr of this activity into value. */
fun Activity.applyColor(value: TypedValue, attr: Int) = ActivityUtils.resolveAttribute(this, value, attr)

fun App.resolveAttr(): TypedValue = accentColor()
