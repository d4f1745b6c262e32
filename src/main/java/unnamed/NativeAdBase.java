/*
 * Holds a native ad id and passes every lifecycle and ad callback unchanged to BaseAd.
 */
package unnamed;

import com.google.android.gms.ads.LoadAdError;

public abstract class NativeAdBase extends BaseAd {
  public final String nativeAdId;
  @Override public void onPause() {
    super.onPause();
  }

  @Override public void destroy() {
    super.destroy();
  }

  /**
   * The id is fixed when the object is constructed.
   */
  public NativeAdBase(String nativeAdID) {
    super();
    nativeAdId = nativeAdID;
  }

  @Override public void onAdEvent(LoadAdError adEvent) {
    super.onAdEvent(adEvent);
  }

  @Override public void onAdLoaded() {
    super.onAdLoaded();
  }

  @Override public void onAdClicked() {
    super.onAdClicked();
  }

  @Override public void onAdImpression() {
    super.onAdImpression();
  }
}
