package unnamed

import android.view.View

// Kotlin forms of ViewUtils and ResourceUtils.

fun View.visibleIf(visible: Boolean) = ViewUtils.setVisible(this, visible)

/** dp to whole pixels with the display's density. */
fun Int.toPx(): Int = ResourceUtils.dpToPx(this)

val Int.dp: Int
    get() = ResourceUtils.dpToPx(this)
