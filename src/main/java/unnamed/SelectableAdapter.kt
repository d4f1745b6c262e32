/*
 * Holds a list of items and a sparse array of selected adapter positions for a RecyclerView,
 * together with a selection-mode flag. Callers enter selection mode, toggle single positions, and
 * may select or clear all of them. Mode and count changes are reported to the selection listener.
 * The item count comes only from the internal list filled by setItems.
 */
package unnamed

import android.util.SparseBooleanArray
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList

abstract class SelectableAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField protected var itemListener: ItemClickListener? = null
    var items: ArrayList<Any> = ArrayList()
    private var selectionListener: SelectionListener? = null
    private var selectable = false
    private var inSelectionMode = false
    private var allSelected = false


    /**
     * Throws if the position is out of range or if the element is not a BaseMedia.
     */
    fun getMediaItem(position: Int): BaseMedia {
        return mediaItems[position] as BaseMedia
    }

    /**
     * A key stored with the value true marks that position as selected, and a missing key reads as
     * not selected.
     */
    private var selectedPositions = SparseBooleanArray()

    private val mediaItems: MutableList<Any> = ArrayList()


    /**
     * The data is copied into the internal list. With clear set to false no change is notified, so
     * the caller must notify the adapter.
     */
    fun setItems(data: List<Any>, clear: Boolean) {
        mediaItems.clear()
        mediaItems.addAll(data)
        if (clear) {
            notifyDataSetChanged()
        }

    }

    val selectedArray: SparseBooleanArray
        get() = selectedPositions

    /**
     * Keys come out in ascending order: selecting 5 and then 2 yields [2, 5].
     */
    fun selectedKeys(): List<Int> {
        val keys = ArrayList<Int>(selectedPositions.size())
        for (i in 0 until selectedPositions.size()) {
            keys.add(selectedPositions.keyAt(i))
        }
        return keys
    }

    fun getSelectedPositions(): List<Int> {
        return selectedKeys()
    }

    fun isSelectable(): Boolean {
        return selectable
    }

    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
    }

    fun isSelected(position: Int): Boolean {
        return selectedPositions[position, false]
    }

    fun isInSelectionMode(): Boolean {
        return inSelectionMode
    }

    // The viewer asks whether a page is selecting (back then leaves selection).
    fun hasSelection(): Boolean = isInSelectionMode()

    fun setItemListener(listener: ItemClickListener?) {
        itemListener = listener
    }

    fun getSelectionListener(): SelectionListener? {
        return selectionListener
    }

    fun setSelectionListener(listener: SelectionListener?) {
        selectionListener = listener
    }

    /**
     * Nothing happens when the mode is unchanged. Leaving the mode clears the selection before the
     * listener is told.
     */
    fun setSelectionMode(selectionMode: Boolean, updateUI: Boolean) {
        if (selectionMode != inSelectionMode) {
            inSelectionMode = selectionMode
            if (!selectionMode) {
                clearSelection()
            }
            if (updateUI) {
                notifyDataSetChanged()
            }
            selectionListener?.onSelectionModeChanged(selectionMode)
        }
    }

    /**
     * The update runs when the flag flips or when the selection doesn't yet match the flag. For
     * example, with 10 items and 3 toggled, calling with true fills positions 0 to 9. The count is
     * reported to the listener even when nothing changed.
     */
    fun setAllSelected(selected: Boolean) {
        if (selected != allSelected || !selected && selectedPositions.size() > 0 || selected && selectedPositions.size() < itemCount) {
            allSelected = selected

            if (selected) {
                var i = 0
                val count = itemCount
                while (i < count) {
                    selectedPositions.put(i, true)
                    i++
                }
            } else {
                selectedPositions.clear()
            }

            notifyDataSetChanged()
        }

        selectionListener?.onSelectionCountChanged(selectedPositions.size())
    }

    /**
     * Only the sparse array and the listener are touched. The adapter isn't notified, so the
     * caller must rebind the row.
     */
    fun toggleItemSelection(position: Int, invoke: Boolean = true) {

        if (selectedPositions[position, false]) {
            selectedPositions.delete(position)
        } else {
            selectedPositions.put(position, true)
        }

        if (invoke) {
            selectionListener?.onSelectionCountChanged(selectedPositions.size())
        }

    }

    fun clearSelection() {
        selectedPositions.clear()
        notifyDataSetChanged()
    }

    /**
     * Unlike setSelectionMode, this doesn't notify the adapter. The tapped position is then
     * toggled and the new count is reported.
     */
    fun enterSelectionMode(pos: Int) {
        if (!isInSelectionMode()) {
            inSelectionMode = true
            selectionListener?.onSelectionModeChanged(true)
            toggleItemSelection(pos)
        }
    }

    /**
     * Negative positions are ignored. Removal sends no notification and leaves the selection keys
     * where they were.
     */
    fun removeItem(oldPosition: Int, newPosition: Int) {
        if (oldPosition < 0) {
            return
        }
        mediaItems.removeAt(oldPosition)
    }

    override fun getItemCount(): Int {
        return mediaItems.size
    }

}
