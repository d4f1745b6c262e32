/*
 * A loading dialog for saving. Its Builder's setters return SaveDialog.Builder, so a chained call
 * ends in build() and gives a SaveDialog.
 */
package unnamed;

import android.content.Context;

/** FActivity's plain saving dialog. */
public class SaveDialog extends LoadingDialog {

    public SaveDialog(Context context, CharSequence message, boolean cancelable) {
        super(context, message, cancelable);
    }

    public static class Builder extends LoadingDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        /**
         * Overridden only to narrow the return type; the parent builder keeps the value, and
         * build() reads it.
         */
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

        @Override
        public SaveDialog build() {
            return new SaveDialog(context, message, cancelable);
        }
    }
}
