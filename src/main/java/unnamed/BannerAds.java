/*
 * Builds a banner AdView in code for the first banner ad unit id and gives it a listener that
 * shows or hides the container. It then swaps the view into the container and starts the load.
 * Until the listener fires, the container keeps whatever visibility it already had.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * A standard banner in a container. The container is shown when the banner loads and hidden when
 * ads are off or the banner fails.
 */
public final class BannerAds {
    private BannerAds() {
    }

    public static void loadBannerAd(Activity activity, ViewGroup container, boolean adsEnabled) {
        // With ads off, no AdView is created and the container is hidden at once.
        if (!adsEnabled) {
            container.setVisibility(View.GONE);
            return;
        }
        // Only the first banner id is used, so the id list must hold at least one entry.
        String adUnitId = AdType.INSTANCE.getBannerAdIds().get(0);
        AdView adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(AdSize.BANNER);
        // BaseAd gets the same id, and each override calls super first so its handling runs before
        // the visibility change.
        adView.setAdListener(new BaseAd(adUnitId) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                container.setVisibility(View.GONE);
            }
        });
        // Clearing the container first keeps repeated calls from stacking banners in it.
        container.removeAllViews();
        container.addView(adView);
        // The load starts only after the view is attached and its listener is set, so the listener
        // is in place before any callback.
        adView.loadAd(AdRequestBuilder.INSTANCE.buildAdRequest());
    }
}
