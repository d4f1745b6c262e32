package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;
import com.pelledex.gallery.R;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class AdFragment extends BaseMediaFragment {
    public boolean adRequested;
    public boolean adLoadStarted;

    public final void loadAdsForCurrentType() {
        // Premium users skip ad loading entirely.
        if (AppPrefs.getInstance(getBaseActivity()).isPremium()) {
            return;
        }
        switch (getMediaViewModel().getType()) {
            // Type 1 loads only for StatusMediaFragment. Unlisted types load nothing.
            case 1:
                if (this instanceof StatusMediaFragment) {
                    loadAds(AdType.Companion.getTimelineFormats());
                    return;
                }
                return;
            case 4:
                loadAds(AdType.Companion.getBannerFormats());
                return;
            case 5:
                loadAds(AdType.Companion.getBanner2Formats());
                return;
            case 8:
                loadAds(AdType.Companion.getExitStatusFormats());
                return;
            case 11:
                loadAds(AdType.Companion.getExplorerFormats());
                return;
            case 12:
                loadAds(AdType.Companion.getTimelineStatusFormats());
                return;
            case 14:
                loadAds(AdType.Companion.getVideoImageFoldFormats());
                return;
            case 15:
                loadAds(AdType.Companion.getAlbumItemClickFormats());
                return;
            case 16:
                loadAds(AdType.Companion.getViewMediaFormats());
                return;
            default:
                return;
        }
    }

    public final void loadAds(final List adFormat) {
        FrameLayout adFrameLayout;
        ShimmerFrameLayout shimmerFrameLayout;
        CardView cardAdview;
        // adRequested is set before any view lookup. Later calls do nothing even if this one stops
        // early for lack of views.
        if (!adFormat.isEmpty() && !this.adRequested) {
            this.adRequested = true;
            View view = getView();
            if (view != null) {
                adFrameLayout = (FrameLayout) view.findViewById(R.id.adFrameLayout);
            } else {
                adFrameLayout = null;
            }
            View view2 = getView();
            if (view2 != null) {
                shimmerFrameLayout = (ShimmerFrameLayout) view2.findViewById(R.id.shimmerFrameLayout);
            } else {
                shimmerFrameLayout = null;
            }
            View view3 = getView();
            if (view3 != null) {
                cardAdview = (CardView) view3.findViewById(R.id.card_adview);
            } else {
                cardAdview = null;
            }
            final FrameLayout adFrame = adFrameLayout;
            final CardView cardAdview2 = cardAdview;
            // Stops when the card is missing, already holds an ad view, or getAdCount() is below
            // 5.
            if (cardAdview2 == null || cardAdview2.getChildCount() != 0 || getAdCount() < 5) {
                return;
            }
            // Type 12 inserts ads into the timeline list and is observed with the view lifecycle
            // owner. Other types show the placeholder and fill the card, observed with the
            // fragment as owner.
            if (getMediaViewModel().getType() == 12) {
                final AdFragment fragment = this;
                getAdLoader().bannerAdStateFlow().observe(getViewLifecycleOwner(), obj -> AdFragment.showAdIfReady(fragment, obj));
            } else {
                if (adFrame != null) {
                    ViewUtils.showView(adFrame);
                }
                ViewUtils.hideView(cardAdview2);
                if (shimmerFrameLayout != null) {
                    ViewUtils.showView(shimmerFrameLayout);
                }
                if (shimmerFrameLayout != null) {
                    shimmerFrameLayout.startShimmer();
                }
                final ShimmerFrameLayout shimmerFrameLayout2 = shimmerFrameLayout;
                final AdFragment fragment2 = this;
                getAdLoader().bannerAdStateFlow().observe(this, obj -> AdFragment.inflateAd(shimmerFrameLayout2, cardAdview2, fragment2, obj));
            }
            final AdFragment fragment3 = this;
            final ShimmerFrameLayout shimmer = shimmerFrameLayout;
            // The global layout listener stays attached and fires on every layout pass.
            // loadAdOnLayout's adLoadStarted flag keeps the load to one call.
            cardAdview2.getViewTreeObserver().addOnGlobalLayoutListener(() -> AdFragment.loadAdOnLayout(fragment3, adFormat, cardAdview2, adFrame, shimmer));
        }
    }

    public static final void showAdIfReady(AdFragment fragment, Object ad) {
        TimelineGroupAdapter timelineAdapter;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Ads go into the timeline only for a MediaGridFragment that already has an adapter.
        if (ad == null || !(((Object) fragment) instanceof MediaGridFragment) || (timelineAdapter = ((MediaGridFragment) (Object) fragment).getTimelineAdapter()) == null) {
            return;
        }
        timelineAdapter.insertAds(CollectionsKt.listOf(ad));
    }

    public static final void inflateAd(ShimmerFrameLayout shimmerFrameLayout, CardView cardView, AdFragment fragment, Object ad) {
        Intrinsics.checkNotNullParameter(cardView, "$cardAdview");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Null or non-NativeAd values are ignored, leaving the placeholder as it was.
        if (ad == null || !(ad instanceof NativeAd)) {
            return;
        }
        if (shimmerFrameLayout != null) {
            shimmerFrameLayout.stopShimmer();
        }
        if (shimmerFrameLayout != null) {
            ViewUtils.hideView(shimmerFrameLayout);
        }
        ViewUtils.showView(cardView);
        View adView = new NativeAdViewBinder(Integer.valueOf(R.id.ad_headline), Integer.valueOf(R.id.ad_body), Integer.valueOf(R.id.ad_advertiser), Integer.valueOf(R.id.ad_stars), Integer.valueOf(R.id.ad_price), Integer.valueOf(R.id.ad_store), Integer.valueOf(R.id.ad_app_icon), (Integer) null, Integer.valueOf(R.id.ad_call_to_action), (Integer) null).createNativeAdView(fragment.getBaseActivity(), R.layout.item_bottom_am_ads, (NativeAd) ad);
        // Old children are cleared so the card holds only this ad.
        cardView.removeAllViews();
        cardView.addView(adView);
    }

    public static final void loadAdOnLayout(AdFragment fragment, List adFormat, CardView cardAdview, FrameLayout adFrame, ShimmerFrameLayout shimmer) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(adFormat, "$adFormat");
        Intrinsics.checkNotNullParameter(cardAdview, "$cardAdview");
        // Set before loading, so repeated layout callbacks never start a second load.
        if (fragment.adLoadStarted) {
            return;
        }
        fragment.adLoadStarted = true;
        // The AdViewCleanup lets the loader hide the frame and shimmer when it is done.
        fragment.getAdLoader().loadAd(fragment.getBaseActivity(), adFormat, cardAdview, new AdViewCleanup(adFrame, shimmer), 0);
    }
}
