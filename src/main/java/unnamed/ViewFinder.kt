package unnamed

import android.view.View
import android.widget.TextView

/**
 * Looks up the views of one list row for an item binder (ItemTypeBinding).
 */
class ViewFinder(val root: View) {

    fun <T : View> find(id: Int): T = root.findViewById(id)

    fun setText(id: Int, textRes: Int): ViewFinder {
        find<TextView>(id).setText(textRes)
        return this
    }
}
