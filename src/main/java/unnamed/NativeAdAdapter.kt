/*
 * Shows timeline items that carry a native ad in a RecyclerView. onCreateViewHolder inflates the
 * item binding and wraps it in an AdViewHolder. bind then passes the item to bindAd, which builds
 * a native ad view from the layout and the listed view ids and puts it into the binding's
 * container.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.nativead.NativeAd
import com.pelledex.gallery.R

/**
 * Timeline delegate that shows a native ad item.
 */
class NativeAdAdapter(
    private val baseActivity: BaseActivity3,
    private val compact: Boolean,
    private val requestImageBuilder: ImageRequestBuilder
) : TimelineAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemTimelineAdmobNativeAdBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AdViewHolder(binding)
    }

    override fun bind(holder: RecyclerView.ViewHolder, item: TimelineItem2) {
        // Both casts assume this delegate only receives its own holders and AnyNativeAds items;
        // any other type throws ClassCastException.
        val ad = (holder as AdViewHolder)
        ad.bindAd( item as AnyNativeAds)
    }

    inner class AdViewHolder(
        private val binding: ItemTimelineAdmobNativeAdBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindAd(anyNativeAds: AnyNativeAds) {
            // This cast runs outside the try, so a wrapped object that is not a Google Mobile Ads
            // NativeAd is not caught below.
            val adItem = anyNativeAds.nativeAd as NativeAd
            try {
                val adView = NativeAdViewBinder(
                    R.id.ad_headline,
                    R.id.ad_body,
                    R.id.ad_advertiser,
                    R.id.ad_stars,
                    R.id.ad_price,
                    R.id.ad_store,R.id.ad_app_icon,R.id.ad_media,R.id.ad_call_to_action
                ).createNativeAdView(
                   getActivity() ,
                    R.layout.item_timeline_admob_native_ad,
                    adItem
                )

                // A recycled holder may still contain an earlier ad view, so the container is
                // cleared before the new one is added.
                binding.container.removeAllViews()
                binding.container.addView(adView)
            }catch (e:Exception)
            {
                // If building the view fails, the failure is logged and the container keeps its
                // previous content, because the clear above never ran.
                ErrorLogger.log(e, false)
            }
        }
    }

    fun getActivity(): BaseActivity3 {
        return baseActivity
    }
}
