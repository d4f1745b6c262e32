/*
 * Callbacks for a rewarded ad: open, close, leaving the app, load failure and reward events.
 */
package unnamed;

public interface RewardedAdCallback {
    void onAdClosed();

    void onAdFailedToLoad();

    void onAdLeftApplication();

    void onAdOpened();

    void onRewarded(RewardItemApi rewardItem, String first, String second);

    void onUserEarnedReward();
}
