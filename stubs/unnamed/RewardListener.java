// Stand-in for Google Mobile Ads' RewardedVideoAdListener (play-services-ads, not on Maven Central) under the name
// the app uses: the callbacks the app hands to the rewarded video.
package unnamed;

public interface RewardListener {
    void onLoaded();

    void onOpened();

    void onStarted();

    void onClosed();

    void onRewarded(Reward reward);

    void onLeftApplication();

    void onFailedToLoad(int errorCode);
}
