/*
 * Listens to one native ad load started by NativeAdLoader.loadNative and keeps everything needed
 * to start the same load again. A failed load reports (false, null) to the optional callback. An
 * impression can start a fresh load before it runs the optional impression callback.
 */
package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Listener for a native ad load started by NativeAdLoader.
 */
public final class NativeLoadCallback extends NativeAdBase {
    public final String nativeAdId;
    public final Function2 onLoaded;
    /**
     * Comes from the reloadOnAppResume argument of NativeAdLoader.loadNative.
     */
    public final boolean reloadOnImpression;
    public final NativeAdLoader loader;
    public final NativeAdOptions nativeAdOptions;
    public final Function0 onImpression;

    public NativeLoadCallback(
            final String nativeAdId,
            final Function2 onLoaded,
            final boolean reloadOnImpression,
            final NativeAdLoader nativeAdLoader,
            final NativeAdOptions nativeAdOptions,
            Function0 onImpression) {
        super(nativeAdId);
        this.nativeAdId = nativeAdId;
        this.onLoaded = onLoaded;
        this.reloadOnImpression = reloadOnImpression;
        this.loader = nativeAdLoader;
        this.nativeAdOptions = nativeAdOptions;
        this.onImpression = onImpression;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        super.onAdFailedToLoad(p0);

        // Exceptions thrown by the callback are caught and dropped, so they do not escape the
        // listener.
        try {
            Function2 function2 = onLoaded;
            if (function2 != null) {
                boolean bool = false;

                function2.invoke(bool, null);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        if (reloadOnImpression) {
            // Passing 16 makes loadNative$default use null for the impression callback. The new
            // load keeps the ad id, options, reload flag and load callback, but reports no
            // impressions.
            NativeAdLoader.loadNative$default(loader, nativeAdId, nativeAdOptions, reloadOnImpression, onLoaded, null, 16, null);
        }
        Function0 impr = onImpression;
        if (impr != null) {
            impr.invoke();
        }
    }
}
