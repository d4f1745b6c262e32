/*
 * No-argument function that runs the wrapped callback and then dismisses the dialog, returning
 * Unit.
 */
package unnamed;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DismissAction extends Lambda implements Function0 {
    public final Function0 callback;
    public final Dialog dialog;

    public DismissAction(Function0 callback, Dialog dialog) {
        super(0);
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public Object invoke() {
        run();
        return Unit.INSTANCE;
    }

    /**
     * The callback runs first, so if it throws, dismiss is never reached and the dialog stays
     * shown.
     */
    public final void run() {
        callback.invoke();
        dialog.dismiss();
    }
}
