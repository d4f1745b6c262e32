// Stand-in for the rewarded-video entry point of Google Mobile Ads (MobileAds.getRewardedVideoAdInstance;
// play-services-ads, not on Maven Central) under the name the app uses: hands out the rewarded video.
package unnamed;

import android.content.Context;

public final class RewardVideoLoader {
    private RewardVideoLoader() {
    }

    public static RewardVideo getRewardVideo(Context context) {
        return new RewardVideo();
    }
}
