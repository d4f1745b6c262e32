// Stand-in for com.facebook.ads.NativeAd (the Facebook Audience Network SDK, not on Maven Central): never fills;
// loadAd reports a no-fill error to the listener on the main looper, so no asset is ever available.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    private AdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
            }
        });
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    /** Releases the ad; a destroyed ad reports nothing more. */
    public void destroy() {
        adListener = null;
    }

    /** Shows an ad image in a view; with no image there is nothing to show. */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    public static class Image {
        private Image() {
        }
    }
}
