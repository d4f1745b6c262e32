/*
 * A LoadingDialog subclass whose constructor passes the message and cancelability up. The nested
 * Builder returns itself, typed as SaveProgressDialog.Builder, so a chain ends in a
 * SaveProgressDialog.
 */
package unnamed;

import android.content.Context;

/** EditImageActivity's save dialog: showResult shows where the image was saved. */
public class SaveProgressDialog extends LoadingDialog {

    public SaveProgressDialog(Context context, CharSequence message, boolean cancelable) {
        super(context, message, cancelable);
    }

    public static class Builder extends LoadingDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public Builder setMessage(CharSequence message) {
            super.setMessage(message);
            return this;
        }

        @Override
        public Builder setCancelable(boolean cancelable) {
            super.setCancelable(cancelable);
            return this;
        }

        /**
         * Each call makes a new dialog from the message and cancelable fields that the parent
         * builder holds.
         */
        @Override
        public SaveProgressDialog build() {
            return new SaveProgressDialog(context, message, cancelable);
        }
    }
}
