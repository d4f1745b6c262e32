package unnamed

import android.view.View
import android.view.ViewGroup

/** Every view below this one, depth first; none for a missing view or a leaf. */
fun View?.allChildren(): List<View> {
    if (this !is ViewGroup) return emptyList()
    val views = ArrayList<View>()
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        views.add(child)
        views.addAll(child.allChildren())
    }
    return views
}
