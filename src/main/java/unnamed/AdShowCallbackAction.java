/*
 * No-argument function that, when invoked, calls the wrapped one-argument callback with true and
 * returns Unit; showAdIfNeeded passes it to AdManager.showAd as its success report.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AdShowCallbackAction extends Lambda implements Function0 {
    public final Function1 callback;

    public AdShowCallbackAction(Function1 callback) {
        super(0);
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        run();
        return Unit.INSTANCE;
    }

    public final void run() {
        callback.invoke(Boolean.TRUE);
    }
}
