/*
 * Forwards rewarded-video listener events across a Binder. Each callback obtains a Parcel from the
 * base proxy, writes any arguments and sends it under a fixed transaction code to the remote
 * object given to the constructor. Only onRewarded and onAdFailedToLoad carry data. The remote
 * side dispatches on these codes, so each one must keep matching its method there.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class RewardedVideoAdListenerClient extends BaseBinderProxy implements RewardedVideoListener {
    public RewardedVideoAdListenerClient(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.reward.client.IRewardedVideoAdListener");
    }

    @Override // unnamed.RewardedVideoListener
    public final void onRewarded(RewardItemBinder rewardItem) {
        Parcel parcel = obtainParcel();
        ParcelCodec.writeInterface(parcel, rewardItem);
        sendTransaction(5, parcel);
    }

    @Override // unnamed.RewardedVideoListener
    public final void onVideoEnded() {
        sendTransaction(4, obtainParcel());
    }

    @Override // unnamed.RewardedVideoListener
    public final void onAdClosed() {
        sendTransaction(6, obtainParcel());
    }

    @Override // unnamed.RewardedVideoListener
    public final void onAdLoaded() {
        sendTransaction(1, obtainParcel());
    }

    @Override // unnamed.RewardedVideoListener
    public final void onAdOpened() {
        sendTransaction(2, obtainParcel());
    }

    @Override // unnamed.RewardedVideoListener
    public final void onRewardedVideoCompleted() {
        sendTransaction(8, obtainParcel());
    }

    @Override // unnamed.RewardedVideoListener
    public final void onVideoStarted() {
        sendTransaction(3, obtainParcel());
    }

    @Override // unnamed.RewardedVideoListener
    public final void onAdFailedToLoad(int i) {
        Parcel parcel = obtainParcel();
        // The error code is the only payload and is written as one int.
        parcel.writeInt(i);
        sendTransaction(7, parcel);
    }
}
