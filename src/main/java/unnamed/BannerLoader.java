package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * The banner loader under the name the collage picker uses; see BannerAds.
 */
public final class BannerLoader {
    private BannerLoader() {
    }

    public static void load(Activity activity, ViewGroup container, boolean adsEnabled) {
        BannerAds.loadBannerAd(activity, container, adsEnabled);
    }
}
