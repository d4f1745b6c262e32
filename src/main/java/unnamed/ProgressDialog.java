package unnamed;

import android.content.Context;

/** FActivity's dialog when it saves for a caller that asked for a TYPE: setResult shows where the file went. */
public class ProgressDialog extends LoadingDialog {

    public ProgressDialog(Context context, CharSequence message, boolean cancelable) {
        super(context, message, cancelable);
    }

    public void setResult(String path) {
        showResult(path);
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

        @Override
        public ProgressDialog build() {
            return new ProgressDialog(context, message, cancelable);
        }
    }
}
