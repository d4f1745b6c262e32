// Stand-in for Google Mobile Ads' RewardedVideoAd (play-services-ads, not on Maven Central) under the name the app
// uses: never fills; loadAd reports "no fill" to the listener on the main looper, so there is never a video to
// show.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public final class RewardVideo {
    private RewardListener listener;

    RewardVideo() {
    }

    public void setListener(RewardListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    /** Shows the loaded video; none is ever loaded. */
    public void show() {
    }

    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    public void destroy(Context context) {
    }
}
