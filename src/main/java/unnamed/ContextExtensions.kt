@file:JvmName("ContextExtensions")

package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

// Messages and clipboard from any context. Java calls these as ContextExtensions.toast(context, …).

@JvmOverloads
fun Context.toast(id: Int, length: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, id, length).show()
}

/** Callers off the main thread (e.g. InExcludeFolderActivity's background add) get it posted there. */
@JvmOverloads
fun Context.toast(message: String, length: Int = Toast.LENGTH_SHORT) {
    if (Looper.myLooper() == Looper.getMainLooper()) Toast.makeText(this, message, length).show()
    else Handler(Looper.getMainLooper()).post { Toast.makeText(this, message, length).show() }
}

/** The exception's message, or its class name when it has none. */
@JvmOverloads
fun Context.showErrorToast(exception: Exception, length: Int = Toast.LENGTH_LONG) {
    toast(exception.localizedMessage ?: exception.javaClass.simpleName, length)
}

/** Puts the text on the clipboard as plain text. */
fun Context.copyText(text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
}
