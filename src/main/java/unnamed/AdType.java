package unnamed;

import com.pelledex.gallery.models.config.AppConfigResponse;
import com.pelledex.gallery.models.config.Config;
import com.pelledex.gallery.models.config.Ids;

import java.util.ArrayList;
import java.util.List;

/**
 * Ads configuration and pacing for one app session. The lists come from the app's remote config
 * (App.loadData; without one, the models' defaults: "admob" for every interstitial placement, no native/banner format anywhere, one
 * placeholder id per ad unit). The counters pace app-open requests: at most appOpen.loadPerSession
 * requests, appOpen.reloadDelay seconds between requests and after a dismissed ad. reset() starts a
 * new session.
 */
public final class AdType {
    public static final AdType INSTANCE = new AdType();
    public static final AdType instance = INSTANCE;
    public static final AdType Companion = INSTANCE;

    private Config config = new Config();
    private Ids ids = new Ids();

    private int requestCount;
    private long lastRequestTime;
    private long lastShowTime;
    private long lastDismissTime;

    private AdType() {
    }

    /** Takes the lists from the app's config (App.loadData: the saved one, or the defaults). */
    public void setConfig(AppConfigResponse response) {
        config = response.getConfig();
        ids = response.getIds();
    }

    /** Native ad unit id of the collage picker. */
    public static String nativeAdUnit() {
        return INSTANCE.ids.getNativeAd().getId().get(0);
    }

    // Interstitial providers per placement ("admob", ...), in the order they are tried.

    public List<String> getHomeMediaAds() {
        return config.getInterstitial().getShow().getHomeMedia();
    }

    public List<String> getTimelineMediaAds() {
        return config.getInterstitial().getShow().getTimeLineMedia();
    }

    public List<String> getMediaColorAds() {
        return config.getInterstitial().getShow().getMediaColorMedia();
    }

    public List<String> getRecycleBinAds() {
        return config.getInterstitial().getShow().getRecycleBinMedia();
    }

    public List<String> getMediaVaultAds() {
        return config.getInterstitial().getShow().getMediaVaultMedia();
    }

    public List<String> getStatusOpenAds() {
        return config.getInterstitial().getShow().getWStatusOpen();
    }

    public List<String> getCollageSaveAds() {
        return config.getInterstitial().getShow().getCollageSave();
    }

    public List<String> getAlbumOpenAds() {
        return config.getInterstitial().getShow().getAlbumOpen();
    }

    /** Banner ad unit ids, tried in order. */
    public ArrayList<String> getBannerAdIds() {
        return new ArrayList<>(ids.getBanner().getId());
    }

    /** Interstitial ad unit ids, tried in order. */
    public ArrayList<String> getInterstitialAdIds() {
        return new ArrayList<>(ids.getInterstitial().getId());
    }

    // Native/banner formats ("native", "banner", "collapsibleBanner") per screen, tried in order.

    /** Home screen: the exit sheet's ad. */
    public List<String> getBanner() {
        return config.getNativeBanner().getShow().getExit();
    }

    /** Grid type 1 in the status saver: recent statuses. */
    public List<String> getTimelineFormats() {
        return config.getNativeBanner().getShow().getRecentStatus();
    }

    /** Grid type 4: search results. */
    public List<String> getBannerFormats() {
        return config.getNativeBanner().getShow().getSearch();
    }

    /** Grid type 5: recycle bin. */
    public List<String> getBanner2Formats() {
        return config.getNativeBanner().getShow().getRecycleBin();
    }

    /** Grid type 8: media vault. */
    public List<String> getExitStatusFormats() {
        return config.getNativeBanner().getShow().getMediaVault();
    }

    /** Grid type 11: media by colour. */
    public List<String> getExplorerFormats() {
        return config.getNativeBanner().getShow().getMediaColor();
    }

    /** Grid type 12: the timeline. */
    public List<String> getTimelineStatusFormats() {
        return config.getNativeBanner().getShow().getMediaTimeLine();
    }

    /** Grid type 14: one timeline group. */
    public List<String> getVideoImageFoldFormats() {
        return config.getNativeBanner().getShow().getMediaTimeLineMore();
    }

    /** Grid types 15 and 16: an album's media. */
    public List<String> getAlbumItemClickFormats() {
        return config.getNativeBanner().getShow().getAlbumDetail();
    }

    public List<String> getViewMediaFormats() {
        return config.getNativeBanner().getShow().getAlbumDetail();
    }

    // App-open request pacing.

    public int getRequestCount() {
        return requestCount;
    }

    public void setRequestCount(int count) {
        requestCount = count;
    }

    public int getMaxRequestCount() {
        return config.getAppOpen().getLoadPerSession();
    }

    public long getLastRequestTime() {
        return lastRequestTime;
    }

    public void setLastRequestTime(long time) {
        lastRequestTime = time;
    }

    /** Zero until the first request; while zero, requests are not spaced. */
    public long getRequestMarker() {
        return lastRequestTime;
    }

    public int getRequestIntervalSeconds() {
        return config.getAppOpen().getReloadDelay();
    }

    /** Zero until an ad has been dismissed; after that, requests wait out the cooldown. */
    public long getCooldownMarker() {
        return lastDismissTime;
    }

    public long getCooldownStartTime() {
        return lastDismissTime;
    }

    public int getCooldownSeconds() {
        return config.getAppOpen().getReloadDelay();
    }

    public void setLastShowTime(long time) {
        lastShowTime = time;
    }

    public void setLastDismissTime(long time) {
        lastDismissTime = time;
    }

    /** Starts a new session: request count and times back to zero. */
    public void reset() {
        requestCount = 0;
        lastRequestTime = 0L;
        lastShowTime = 0L;
        lastDismissTime = 0L;
    }
}
