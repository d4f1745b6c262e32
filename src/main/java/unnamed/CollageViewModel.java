/*
 * Each call starts one native ad request and reports the result. A loaded ad is posted to LiveData
 * for any observer, and a failure runs the caller's callback on the UI thread. Because the value
 * lives in a ViewModel, an observer that subscribes again after re-creation still gets the last
 * ad.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.android.gms.ads.nativead.NativeAdOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The collage picker's native ad: loads it through NativeAdLoader and posts the loaded ad to
 * adLiveData; a failed load calls onFail.
 */
public class CollageViewModel extends ViewModel {

    /**
     * Typed as Object, so observers must cast to the ad type they expect.
     */
    private final MutableLiveData<Object> ad = new MutableLiveData<>();

    public LiveData<Object> adLiveData() {
        return ad;
    }

    public void loadNativeAd(Activity activity, String adUnit, ViewGroup container, Function0<Unit> onFail) {
        new NativeAdLoader(activity).loadNative(adUnit, new NativeAdOptions.Builder().build(), false,
                (loaded, nativeAd) -> {
                    if (loaded && nativeAd != null) {
                        // postValue is safe from any thread. If several values are posted before
                        // the main thread runs, observers see only the latest.
                        ad.postValue(nativeAd);
                    } else {
                        // A null ad counts as a failure even when loaded is true.
                        activity.runOnUiThread(onFail::invoke);
                    }
                    return Unit.INSTANCE;
                }, () -> Unit.INSTANCE);
    }
}
