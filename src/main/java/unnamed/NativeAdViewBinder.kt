/*
 * Inflates a native ad layout and fills it from a NativeAd, using only the asset view ids passed
 * to the constructor. createNativeAdView inflates the layout, applies the background color, then
 * hands the view to bindNativeAd. For each non-null id, bindNativeAd registers the found view on
 * the NativeAdView, sets its content and color, and makes it INVISIBLE when the asset is missing.
 * The color properties must be set before binding, and setNativeAd runs only after every asset
 * view has been registered.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.button.MaterialButton

/**
 * A null id skips that asset entirely, so its view is neither registered nor touched.
 */
class NativeAdViewBinder(
    val headlineViewId: Int? = null,
    val bodyViewId: Int? = null,
    val advertiserViewId: Int? = null,
    val starRatingViewId: Int? = null,
    val priceViewId: Int? = null,
    val storeViewId: Int? = null,
    val iconViewId: Int? = null,
    val mediaViewId: Int? = null,
    val callToActionViewId: Int? = null,
    val adChoicesViewId: Int? = null
) {
    /**
     * Used in pixels: cast to Int for a MaterialButton, or used as a Float radius for the
     * GradientDrawable.
     */
    var cornerRadius: Float = 0f
    /**
     * An empty color string leaves the view's own color. A non-empty one goes through
     * Color.parseColor, which throws IllegalArgumentException on an unknown format, for example
     * "#FF0000" works but "red1" fails.
     */
    var headlineColor: String = ""
    var backgroundColor: String = ""
    var textColor: String = ""
    var buttonBackgroundColor: String = ""
    var buttonTextColor: String = ""

    fun createNativeAdView(activity: Activity, layoutId: Int, unifiedNativeAd: NativeAd): View {
        // The inflated root must be a NativeAdView, or the cast throws ClassCastException. It is
        // inflated with no parent, so the caller must attach it.
        val adView = activity.layoutInflater.inflate(layoutId, null) as NativeAdView
        if(backgroundColor.isNotEmpty()){
            adView.setBackgroundColor(Color.parseColor(backgroundColor))
        }
        bindNativeAd(adView, unifiedNativeAd)
        return adView
    }

    fun bindNativeAd(adView: NativeAdView, unifiedNativeAd: NativeAd) {
        /* Map native ad elements to corresponding views */
        headlineViewId?.let {
            // The id must name a TextView under adView; a missing view or another type makes the
            // cast below throw.
            adView.headlineView = adView.findViewById(it)
            val headline = adView.headlineView as TextView
            headline.text = unifiedNativeAd.headline
            if (headlineColor.isNotEmpty()) {
                headline.setTextColor(Color.parseColor(headlineColor))
            }
        }

        bodyViewId?.let {
            adView.bodyView = adView.findViewById(it)
            // The flag is true when the asset is missing
            adView.bodyView?.visible(unifiedNativeAd.body.isNullOrEmpty())
            val body = adView.bodyView as TextView
            body.text = unifiedNativeAd.body
            if(textColor.isNotEmpty()){
                body.setTextColor(Color.parseColor(textColor))
            }
        }

        advertiserViewId?.let {
            adView.advertiserView = adView.findViewById(it)
            adView.advertiserView?.visible(unifiedNativeAd.advertiser.isNullOrEmpty())
            val advertiser = adView.advertiserView as TextView
            advertiser.text = unifiedNativeAd.advertiser
            if(textColor.isNotEmpty()){
                advertiser.setTextColor(Color.parseColor(textColor))
            }
        }

        starRatingViewId?.let {
            adView.starRatingView = adView.findViewById(it)
            // The view is hidden for a null or non-positive rating. The 5.0 fallback applies only
            // to null, so a rating of 0.0 hides a bar showing 0.
            adView.starRatingView?.visible(unifiedNativeAd.starRating == null || (unifiedNativeAd.starRating ?: 0.0) <= 0.0)
            (adView.starRatingView as RatingBar).rating = unifiedNativeAd.starRating?.toFloat() ?: 5.0F
        }

        priceViewId?.let {
            adView.priceView = adView.findViewById(it)
            adView.priceView?.visible(unifiedNativeAd.price.isNullOrEmpty())
            val price = adView.priceView as TextView
            // A null price becomes an empty string, so no earlier text stays behind.
            price.text = unifiedNativeAd.price ?: ""
            if (textColor.isNotEmpty()){
                price.setTextColor(Color.parseColor(textColor))
            }
        }

        storeViewId?.let {
            adView.storeView = adView.findViewById(it)
            adView.storeView?.visible(unifiedNativeAd.store.isNullOrEmpty())
            val store = adView.storeView as TextView
            store.text = unifiedNativeAd.store ?: ""
            if (textColor.isNotEmpty()){
                store.setTextColor(Color.parseColor(textColor))
            }
        }

        iconViewId?.let {
            adView.iconView = adView.findViewById(it)
            // With no icon, the view is hidden and still gets a gray ColorDrawable, so no earlier
            // image stays behind.
            adView.iconView?.visible(unifiedNativeAd.icon == null)
            (adView.iconView as ImageView).setImageDrawable(unifiedNativeAd.icon?.drawable ?: ColorDrawable(Color.GRAY))
        }

        mediaViewId?.let {
            // Only registered here; no media content is set by this class.
            adView.mediaView = adView.findViewById<MediaView>(it)
        }

        callToActionViewId?.let {
            adView.callToActionView = adView.findViewById(it)
            adView.callToActionView?.visible(unifiedNativeAd.callToAction.isNullOrEmpty())
            // The call-to-action view must be an AppCompatButton; MaterialButton is a subclass, so
            // it passes this cast.
            val button = adView.callToActionView as AppCompatButton
            button.text = unifiedNativeAd.callToAction ?: ""
            if (buttonTextColor.isNotEmpty()) {
                button.setTextColor(Color.parseColor(buttonTextColor))
            }
            if (buttonBackgroundColor.isNotEmpty()) {
                // Both branches run only when buttonBackgroundColor is set. A MaterialButton with
                // a positive radius just gets its radius truncated, for example 12.7f becomes 12.
                // Any other button gets a rectangle drawable filled with the color and rounded by
                // cornerRadius.
                if((button is MaterialButton) && cornerRadius > 0f){
                    button.cornerRadius = cornerRadius.toInt()
                } else {
                    val drawable = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        setColor(Color.parseColor(buttonBackgroundColor))
                        this.cornerRadius = this@NativeAdViewBinder.cornerRadius
                    }
                    button.setBackgroundDrawable(drawable)
                }

            }
        }

        // Called last, once all asset views are assigned, so the NativeAdView registers the
        // complete set.
        adView.setNativeAd(unifiedNativeAd)
    }

    /** Hides an asset view whose asset is missing (INVISIBLE keeps the layout), shows it otherwise. */
    private fun View.visible(missing: Boolean) {
        visibility = if (missing) View.INVISIBLE else View.VISIBLE
    }
}
