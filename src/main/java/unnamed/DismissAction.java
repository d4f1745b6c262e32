package unnamed;

import android.app.Dialog;

public final class DismissAction extends LambdaBase implements ri1 {
    public final ri1 callback;
    public final Dialog dialog;

    public DismissAction(ri1 callback, Dialog dialog) {
        super(0);
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public Object c() {
        invoke();
        return ce4.a;
    }

    /**
     * Runs the callback before dismissing, so the dialog is still showing while the callback
     * starts.
     */
    public final void invoke() {
        callback.c();
        dialog.dismiss();
    }
}
