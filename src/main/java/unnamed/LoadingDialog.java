/*
 * Builds a plain dialog in code: a horizontal row with a ProgressBar and a message, padded by 24
 * dp. hide and dismiss do the same and act only while the dialog shows; showResult turns the same
 * dialog into a closable result notice. Builder collects message and cancelable for the
 * constructor.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The editor's busy dialog: a spinner beside a message. The result dialogs of the editor
 * (ProgressDialog, SaveDialog, SaveProgressDialog) build on it and can swap the spinner for a
 * result line.
 */
public class LoadingDialog {

    public final Dialog dialog;
    public final ProgressBar progressBar;
    public final TextView messageView;

    public LoadingDialog(Context context, CharSequence message, boolean cancelable) {
        dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 24 dp in pixels, rounded: at density 2.0 this is 48 px on each side.
        int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        // Left padding only, to space the text from the spinner.
        messageView.setPadding(padding, 0, 0, 0);
        messageView.setText(message);
        layout.addView(progressBar);
        layout.addView(messageView);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        // The isShowing check makes hide a no-op on a dialog never shown or already dismissed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void dismiss() {
        hide();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** Replaces the spinner by the saved file's path; a tap outside or back then closes it. */
    public void showResult(String path) {
        progressBar.setVisibility(View.GONE);
        messageView.setText("Saved to " + path);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Shows the dialog if it was hidden, so the path appears even when the busy state was
        // never displayed.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static class Builder {
        public final Context context;
        /**
         * Defaults: an empty message and a dialog that back can cancel.
         */
        public CharSequence message = "";
        public boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialog build() {
            return new LoadingDialog(context, message, cancelable);
        }
    }
}
