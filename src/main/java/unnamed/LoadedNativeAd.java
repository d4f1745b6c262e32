/*
 * Wraps a NativeAd so that each of the eight overridden getters, from headline to call to action,
 * returns the wrapped ad's value.
 */
package unnamed;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Holds a loaded native ad and stands for it wherever a NativeAd is bound.
 */
public class LoadedNativeAd extends NativeAd {
    /**
     * Public, so code holding the wrapper can still reach the wrapped ad for members not forwarded
     * here.
     */
    public final NativeAd nativeAd;

    public LoadedNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public String getHeadline() {
        return nativeAd.getHeadline();
    }

    @Override
    public String getBody() {
        return nativeAd.getBody();
    }

    @Override
    public String getAdvertiser() {
        return nativeAd.getAdvertiser();
    }

    @Override
    public Double getStarRating() {
        // Passed through unchanged, null included.
        return nativeAd.getStarRating();
    }

    @Override
    public String getPrice() {
        return nativeAd.getPrice();
    }

    @Override
    public String getStore() {
        return nativeAd.getStore();
    }

    @Override
    public Image getIcon() {
        return nativeAd.getIcon();
    }

    @Override
    public String getCallToAction() {
        return nativeAd.getCallToAction();
    }
}
