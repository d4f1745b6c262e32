// Stand-in for the rewarded-video entry point of Google Mobile Ads (MobileAds.getRewardedVideoAdInstance;
// play-services-ads is not on Maven Central), under the name the app uses.
package unnamed;

import android.content.Context;

public final class RewardVideoLoader {
    private RewardVideoLoader() {
    }

    public static RewardVideo getRewardVideo(Context context) {
        return new RewardVideo();
    }
}
