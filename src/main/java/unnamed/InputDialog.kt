/*
 * Shows a text-input alert dialog with OK and Cancel buttons and hands the entered text to an
 * optional listener. Text, listener and cancelable can be set before show. Each call to show
 * builds a new AlertDialog from the builder, then wires the buttons and the input field, because
 * those views are looked up from the shown dialog.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import com.pelledex.gallery.R

class InputDialog(
    private val context: Context,
    theme: Int
) : View.OnClickListener {

    private var listener: OnSubmitListener? = null
    private var inputField: EditText? = null
    private var inputText: String = ""

    private val builder: AlertDialog.Builder = AlertDialog.Builder(context,theme)
    private var dialog: AlertDialog? = null

    init {
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        builder.setView(layoutInflater.inflate(R.layout.dialog_input_old, null))
        builder.setCancelable(false) // default not cancelable
    }

    fun setInputText(inputText: String) {
        this.inputText = inputText
        // Before show the field is still null, so the text is only stored here and applied later
        // in setupViews.
        inputField?.setText(inputText)
    }


    fun setOnSubmitListener(listener: OnSubmitListener) {
        this.listener = listener
    }


    fun setCancelable(cancelable: Boolean) {
        builder.setCancelable(cancelable)
    }


    fun show(){
        dialog = builder.create()
        dialog?.show()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        setupViews()
    }

    private fun setupViews() {
        dialog?.findViewById<View>(R.id.btncancel)?.setOnClickListener(this)
        dialog?.findViewById<View>(R.id.btnok)?.setOnClickListener(this)

        inputField = dialog?.findViewById(R.id.ed_input)
        inputField?.setText(inputText)
        // Puts the cursor after the preset text.
        inputField?.setSelection(inputText.length)

        // Requests the keyboard 300 ms after setup through the field's message queue rather than
        // at once.
        inputField?.postDelayed({ showKeyboardDelayed(this) }, 300)

    }

    private fun dismissDialog() {
        // Hides the keyboard from the field before the dialog goes away.
        inputField?.let{ KeyboardUtils.hideKeyboard(context,it)}
        dialog?.dismiss()
    }


    override fun onClick(view: View) {
        when (view.id) {
            R.id.btncancel -> dismissDialog()

            R.id.btnok -> {
                if (listener == null) {
                    dismissDialog()
                } else {
                    // The listener receives the field's current text; if the field was never
                    // found, nothing is submitted but the dialog still closes.
                    inputField?.let { listener?.onSubmit(it.text.toString()) }
                    dismissDialog()
                }
            }
        }
    }

    interface OnSubmitListener {
        fun onSubmit(str: String?)
    }
    private fun showKeyboardDelayed(inputDialog: InputDialog) {
        inputDialog.inputField?.let { KeyboardUtils.showKeyboard(inputDialog.context,it) }
    }
}
