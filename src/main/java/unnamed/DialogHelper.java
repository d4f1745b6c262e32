/*
 * Builds and shows an AlertDialog with a title, a message and two buttons in one call.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** The two-button message dialog of the storage permission prompt. */
public final class DialogHelper {

    private DialogHelper() {
    }

    public static AlertDialog showDialog(Activity activity, String title, String message,
                                         String positiveText, DialogInterface.OnClickListener positiveListener,
                                         String negativeText, DialogInterface.OnClickListener negativeListener,
                                         boolean cancelable) {
        // show() both creates and displays the dialog, so the returned dialog is already on screen
        // and the caller can dismiss it. With cancelable false, back presses and outside taps
        // don't close it.
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .setCancelable(cancelable)
                .show();
    }
}
