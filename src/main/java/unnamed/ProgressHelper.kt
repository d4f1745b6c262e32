package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.widget.CheckBox
import com.pelledex.gallery.R

/**
 * The delete confirmation and progress of a page's file operations. show asks to delete the
 * counted items, with a "move to recycle bin" choice when the bin may be used; confirming shows
 * a progress dialog until the caller dismisses it. Callback hears whether the bin was chosen,
 * ConfirmListener whether the delete is permanent.
 */
class ProgressHelper(private val activity: BaseActivity3, private val viewModel: MediaGalleryViewModel) {

    fun interface Callback {
        fun onConfirm(moveToRecycleBin: Boolean)
    }

    fun interface ConfirmListener {
        fun onConfirm(deletePermanently: Boolean)
    }

    private var count = ""
    private var offerRecycleBin = true
    private var confirmListener: ConfirmListener? = null
    private var dialog: Dialog? = null

    fun setCount(count: String) {
        this.count = count
    }

    fun setConfirmListener(listener: ConfirmListener?) {
        confirmListener = listener
    }

    /** The delete step to run once the user confirms; it gets whether the delete is permanent. */
    fun runTask(task: (Boolean) -> Unit) = setConfirmListener { task(it) }

    /** A wait dialog while the items are gathered; the later question offers the bin when asked. */
    fun showLoading(offerRecycleBin: Boolean) {
        this.offerRecycleBin = offerRecycleBin
        showProgress()
    }

    fun show(offerRecycleBin: Boolean) {
        this.offerRecycleBin = offerRecycleBin
        ask { moveToRecycleBin -> confirmListener?.onConfirm(!moveToRecycleBin) }
    }

    fun show(callback: Callback) = ask { callback.onConfirm(it) }

    private fun ask(onConfirm: (Boolean) -> Unit) {
        dismiss()
        if (activity.isFinishing) return
        val binBox = CheckBox(activity).apply {
            setText(R.string.pages_move_to_recycle_bin)
            isChecked = true
        }
        val withBin = offerRecycleBin && AppPrefs.getInstance(activity).useRecycleBin
        val builder = AlertDialog.Builder(activity)
            .setTitle(R.string.pages_delete)
            .setMessage(activity.getString(R.string.pages_delete_count, count))
            .setPositiveButton(R.string.pages_delete) { _, _ ->
                showProgress()
                onConfirm(withBin && binBox.isChecked)
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> dismiss() }
        if (withBin) builder.setView(binBox)
        dialog = builder.show()
    }

    private fun showProgress() {
        dismiss()
        if (activity.isFinishing) return
        dialog = ProgressDialog(activity).apply {
            setMessage(activity.getString(R.string.pages_please_wait))
            setCancelable(false)
            show()
        }
    }

    fun hide() = dismiss()

    fun cancel() = dismiss()

    fun dismiss() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }
}

/** The media page's name for the same helper. */
typealias ProgressDialogHelper = ProgressHelper
