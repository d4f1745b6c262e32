/*
 * requestAd passes it as the completion of the ad-unit scan, so it runs after the first unit loads
 * or after every unit fails.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs the caller's callback once ad loading ends and clears the manager's loading flag.
 */
public final class LoadingCallback extends Lambda implements Function0 {
    public final Function0 callback;
    public final AppOpenAdManager manager;

    public LoadingCallback(Function0 callback, AppOpenAdManager manager) {
        super(0);
        this.callback = callback;
        this.manager = manager;
    }

    @Override
    public Object invoke() {
        finishLoading();
        return Unit.INSTANCE;
    }

    public final void finishLoading() {
        if (callback != null) {
            callback.invoke();
        }
        // The flag is cleared only after the caller's callback, so during that callback isAdReady
        // still sees a load in progress and starts no new request.
        AppOpenAdManager.setLoading(manager, false);
    }
}
