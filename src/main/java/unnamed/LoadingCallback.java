package unnamed;

/**
 * Runs the caller's callback once ad loading ends and clears the manager's loading flag.
 */
public final class LoadingCallback extends p12 implements ri1 {
    public final ri1 callback;
    public final AppOpenAdManager manager;

    public LoadingCallback(ri1 callback, AppOpenAdManager manager) {
        super(0);
        this.callback = callback;
        this.manager = manager;
    }

    @Override
    public Object c() {
        finishLoading();
        return ce4.a;
    }

    /**
     * The caller's callback runs while loading is still true, so it cannot trigger an overlapping
     * request through isAdReady.
     */
    public final void finishLoading() {
        if (callback != null) {
            callback.c();
        }
        AppOpenAdManager.setLoading(manager, false);
    }
}
