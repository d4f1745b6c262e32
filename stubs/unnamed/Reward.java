// Stand-in for Google Mobile Ads' RewardItem (play-services-ads, not on Maven Central) under the name the app uses:
// what a watched video earns; no video is ever watched here, so nothing creates one.
package unnamed;

public interface Reward {
}
