package unnamed;

/**
 * Reports one load result for one unit id. It passes false after logging a failure, and true after
 * storing the ad in the manager.
 */
public final class AdLoadCallback extends ge.a {

    public final String adUnitId;
    public final AppOpenAdManager manager;
    public final ti1 callback;

    public AdLoadCallback(String adUnitId, AppOpenAdManager manager, ti1 callback) {
        super();
        this.adUnitId = adUnitId;
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void a(m42 value) {
        super.a(value);

        ErrorLogger.INSTANCE.logLoadEvent(
                adUnitId, "FailedToLoad", ErrorLogger.AdMobKey.ADMOB, value.c()
        );

        callback.b(false);
    }

    @Override
    public void b(Object value) {
        onLoaded((ge) value);
    }

    public void onLoaded(ge obj) {
        super.b(obj);

        ErrorLogger.logLoadEvent$default(
                ErrorLogger.INSTANCE, adUnitId, "Loaded", ErrorLogger.AdMobKey.ADMOB, null, 8, null
        );

        // The ad is stored before the callback runs, so the callback already sees it on the
        // manager.
        AppOpenAdManager.setAppOpenAd(manager, obj);

        callback.b(true);
    }
}
