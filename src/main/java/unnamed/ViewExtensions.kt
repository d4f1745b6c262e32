package unnamed

import android.view.View

// Kotlin forms of ViewUtils and ResourceUtils.

fun View.visibleIf(visible: Boolean) = ViewUtils.setVisible(this, visible)

/** dp to whole pixels with the display's density. */
fun Int.toPx(): Int = ResourceUtils.dpToPx(this)

val Int.dp: Int
    get() = ResourceUtils.dpToPx(this)

fun View.beGone() = ViewUtils.beGone(this)

fun View.beVisible() = ViewUtils.show(this)

fun View.beVisibleIf(visible: Boolean) = ViewUtils.beVisibleIf(this, visible)

fun View.setVisible(visible: Boolean) = ViewUtils.setVisible(this, visible)

fun View.hide() = ViewUtils.hide(this)
