/*
 * Sets the global Google Mobile Ads request configuration and builds ad requests. Loading the
 * class registers a fixed list of test device IDs as the process-wide configuration. Each
 * buildAdRequest call then copies the current global configuration, adds a maximum content rating,
 * and stores it back. Finally it returns a default-built AdRequest.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Arrays;
import java.util.List;

public final class AdRequestBuilder {
    public static final AdRequestBuilder INSTANCE = new AdRequestBuilder();

    static {
        List testDeviceIds = Arrays.asList(
                "6D606DB1513B9426D3A84BA7C6B12AF7",
                "87D967A61CF8662241B4EC5CA52CC478",
                "7278CD20A2F686CFA9F340E9B8E79AFB"
        );

        RequestConfiguration config = new RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds)
                .build();

        // This is process-wide state, so every later ad request sees these test IDs.
        MobileAds.setRequestConfiguration(config); // Set as global configuration
    }

    public final AdRequest buildAdRequest() {
        // Update configuration with the "MA" constant
        RequestConfiguration config = MobileAds.getRequestConfiguration()
                .toBuilder()
                .setMaxAdContentRating("MA")
                .build();

        // toBuilder starts from the current global configuration, so the test device IDs set at
        // class load are kept and only the rating changes.
        MobileAds.setRequestConfiguration(config); // Set updated configuration

        Bundle npaExtras = new Bundle();
        npaExtras.putString("max_ad_content_rating", "MA");

        return new AdRequest.Builder().build();
    }
}
