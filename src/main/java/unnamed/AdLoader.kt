/*
 * Loads banner and native ads by trying a list of ad unit IDs in order and moving to the next ID
 * only when the current one fails. Banner ads are placed into a container the caller passes in.
 * Native ads are published through two LiveData holders that screens observe. loadAd goes one
 * level higher: it walks a list of format names and falls back to the next format when every ID of
 * the current one fails. The ID lists are read lazily from App.instance.adConfig. loadBanner and
 * loadAd return early, with no callback, when isPreferenceEnabled() is true.
 */
package unnamed

import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData as MutableValue
import androidx.lifecycle.viewModelScope
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize as BannerSize
import com.google.android.gms.ads.AdView as BannerAdView
import com.google.android.gms.ads.LoadAdError as AdEvent
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.pelledex.gallery.R
import com.pelledex.gallery.app.App
import kotlinx.coroutines.launch

open class AdLoader : BaseViewModel() {

    /**
     * Holds the latest native ad loaded with isBanner true, and each success replaces it.
     * loadNativeBannerAd always passes true, so every ad it loads, including those for the
     * "native" format in loadAd, lands here.
     */
    private val bannerAdState = MutableValue<NativeAd?>(null)
    /**
     * Grows by one for each native ad loaded with isBanner false. The same list is changed in
     * place and then set again as the value, which is what notifies observers.
     */
    private val nativeAdState = MutableValue<ArrayList<NativeAd>>(arrayListOf())
    private val adCache = MutableValue<Any?>(null)

    /**
     * Each of these ID lists is read on first access, so adConfig must be populated by then.
     */
    private val nativeIds by lazy { App.instance.adConfig.nativeAdIds }
    private val nativeBannerIds by lazy { App.instance.adConfig.nativeBannerAdIds }
    private val collapsibleBannerIds by lazy { App.instance.adConfig.collapsibleBannerAdIds }


    val bannerIds: ArrayList<String> by lazy {
        App.instance.adConfig.bannerAdIds
    }

    val collapsibleBannerIdList: ArrayList<String>
        get() = collapsibleBannerIds

    val nativeBannerIdList: ArrayList<String>
        get() = nativeBannerIds

    @get:JvmName("bannerAdStateFlow")
    val bannerAdStateFlow: MutableValue<NativeAd?>
        get() = bannerAdState

    val nativeAdStateFlow: MutableValue<ArrayList<NativeAd>>
        get() = nativeAdState

    // Function to load Banner ad with optional collapsible support
    private fun requestBannerAd(
        activity: BaseActivity,
        adUnitId: String,
        collapsible: Boolean,
        rootContainer: ViewGroup,
        callback: (success: Boolean) -> Unit,
    ) {
        // Each attempt builds a new AdView. A view whose load fails is never attached, and the
        // next ID gets a fresh one.
        val mAdView = BannerAdView(activity)
        mAdView.adUnitId = adUnitId
        if (collapsible) {
            mAdView.setAdSize(BannerSize.BANNER)

        } else {
            // The width is 0 when the container has not been laid out yet, and the branches below
            // then use the window width instead.
            var adViewWidth = rootContainer.width.toFloat()
            // If the ad hasn't been laid out, default to the full screen width.
            var density: Float
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = activity.windowManager.currentWindowMetrics
                val bounds = windowMetrics.bounds
                density = activity.resources.displayMetrics.density
                if (adViewWidth == 0f) {
                    adViewWidth = bounds.width().toFloat()
                }
            } else {
                // below Android 11
                val display = activity.windowManager.defaultDisplay
                val outMetrics = DisplayMetrics()
                display.getMetrics(outMetrics)
                if (adViewWidth == 0f) {
                    adViewWidth = outMetrics.widthPixels.toFloat()
                }
                density = outMetrics.density
            }

            // The adaptive size API takes dp. For example, 1080 px at density 2.75 gives 392 dp.
            val adSize = BannerSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (adViewWidth / density).toInt())
            mAdView.setAdSize(adSize)
        }

        mAdView.setAdListener(object : BaseAdListener(adUnitId) {
            override fun onAdFailedToLoad(error: AdEvent) {
                super.onAdFailedToLoad(error)

                callback(false)
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                runSafely {
                    // Looks in the container's parent for a shimmer placeholder and stops and
                    // hides it once real content is ready. This assumes the container's parent is
                    // a ViewGroup.
                    val shimmerLayout = (rootContainer.parent as ViewGroup).findViewById<ShimmerFrameLayout?>(
                        R.id.shimmerFrameLayout
                    )
                    if (shimmerLayout != null) {
                        shimmerLayout.stopShimmer()
                        ViewUtils.hide(shimmerLayout)
                    }
                }
                ViewUtils.show(rootContainer)

                // Clears the container first so an earlier ad or placeholder is replaced and views
                // do not stack.
                rootContainer.removeAllViews()

                rootContainer.addView(mAdView)
                callback(true)
            }
        })
        // A collapsible request carries the "collapsible"="top" extra through the AdMob adapter.
        // Other requests use the shared builder.
        val adRequest = if (collapsible) {
            val extras = Bundle()
            extras.putString("collapsible", "top")
            AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
        } else {
            AdRequestBuilder.INSTANCE.buildAdRequest()
        }
        mAdView.loadAd(adRequest)
    }

    // Load Banner Ad
    fun loadBanner(
        baseActivity: BaseActivity,
        collapsible: Boolean,
        ad_view_container: ViewGroup,
        callback: ((Boolean) -> Unit)?,
    ) {
        if (baseActivity.isPreferenceEnabled()) return
        loadBannerAd(
            bannerIds, baseActivity, collapsible = collapsible, rootContainer = ad_view_container,
            callback = callback
        )
    }

    // Recursive function to load Banner Ads
    private fun loadBannerAd(
        adIds: ArrayList<String>,
        activity: BaseActivity,
        position: Int = 0,
        collapsible: Boolean = false,
        rootContainer: ViewGroup,
        callback: ((Boolean) -> Unit)? = null,
    ) {
        // Tries IDs from position onward. For example, with three IDs where the first two fail,
        // the third is tried; if it also fails, the callback receives false exactly once. A
        // success stops the chain at once.
        if (position < adIds.size) {
            val adId = adIds[position]
            requestBannerAd(activity, adId, collapsible, rootContainer) { success ->
                if (success) {
                    callback?.invoke(true)
                } else {
                    loadBannerAd(adIds, activity, position + 1, collapsible, rootContainer, callback)
                }
            }
        } else {
            callback?.invoke(false)
        }
    }

    // Function to load Native Ad
    private fun requestNativeAd(
        activity: BaseActivity,
        adUnitId: String,
        isBanner: Boolean,
        callback: (success: Boolean) -> Unit,
    ) {
        val loadStartTime = System.currentTimeMillis()
        // The result is handled inside viewModelScope.launch, so LiveData values are set on the
        // main dispatcher before the callback runs.
        NativeAdLoader(activity).loadNative(adUnitId, NativeAdOptions.Builder().build(), false, { isLoaded, nativeAd ->
            viewModelScope.launch {
                if (isLoaded) {
                    // Process the ad when it loads successfully
                    if (isBanner) {
                        bannerAdState.value = nativeAd
                    } else {
                        // A load reported as successful with a null ad still counts as success but
                        // adds nothing to the list.
                        val updatedAds = nativeAdState.value ?: arrayListOf()
                        nativeAd?.let {
                            updatedAds.add(it)
                            nativeAdState.value = updatedAds

                        }
                    }
                }

                // Runs for both outcomes, after state has been updated, so a caller that gets true
                // can already observe the ad.
                callback(isLoaded)
            }
        }, { })
    }

    // Recursive function to load Native Ads
    fun loadNativeAds(
        adIds: ArrayList<String>,
        activity: BaseActivity,
        position: Int = 0,
        isBanner: Boolean = true,
        callback: ((Boolean) -> Unit)? = null,
    ) {
        if (position < adIds.size) {
            val adId = adIds[position]
            requestNativeAd(activity, adId, isBanner) { success ->
                if (success) {
                    callback?.invoke(true)
                } else {
                    loadNativeAds(adIds, activity, position + 1, isBanner, callback)
                }
            }
        } else {
            callback?.invoke(false)
        }
    }

    // Tries each ad format in order until one of them loads
    fun loadAd(
        baseActivity: BaseActivity,
        adFormat: List<String>,
        adContainer: ViewGroup? = null,
        adFailCallBack: () -> Unit, position: Int = 0,
    ) {
        if (baseActivity.isPreferenceEnabled()) return
        // An empty list, or a position past the end, reports failure exactly once through
        // adFailCallBack.
        if (adFormat.isEmpty() || position >= adFormat.size) {
            adFailCallBack()
            return
        }

        // Only a failure advances to the next format. A success ends the chain and fires no
        // callback.
        val next = { success: Boolean ->
            if (!success) loadAd(
                baseActivity,
                adFormat,
                adContainer,
                adFailCallBack,
                position + 1
            )
        }

        // An unknown format name, or a banner format with a null container, loads nothing and
        // calls nothing, so the chain stops without adFailCallBack.
        when (adFormat[position]) {
            "banner" -> adContainer?.let { loadBanner(baseActivity, false, it, next) }
            "native" -> loadNativeBannerAd(baseActivity, false, next)
            "collapsibleBanner" -> adContainer?.let { loadBanner(baseActivity, true, it, next) }
        }
    }

    // Function to load Native Banner Ad
    fun loadNativeBannerAd(
        activity: BaseActivity,
        nativeBanner: Boolean = false,
        callback: ((Boolean) -> Unit)? = null,
    ) {
        // nativeBanner chooses which ID list to use, but isBanner is always true, so results go to
        // bannerAdState.
        loadNativeAds(if (nativeBanner) nativeBannerIdList else nativeIds, activity, 0, true, callback)
    }


}
