package unnamed;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * A loaded native ad as a list or screen item (the home screen's exit-sheet ad); the same holder as
 * LoadedNativeAd.
 */
public class NativeAdItem extends LoadedNativeAd {
    public NativeAdItem(NativeAd nativeAd) {
        super(nativeAd);
    }
}
