/*
 * A Binder stub for a reward-item interface. dispatchTransaction answers code 1 with getType() and
 * code 2 with getAmount(), writing the no-exception header before each value, and returns false
 * for any other code. Subclasses supply getType and getAmount.
 */
package unnamed;

import android.os.Parcel;

public abstract class RewardItemStub extends BinderStub implements RewardItemApi {
    public RewardItemStub() {
        // Passes the interface descriptor string to BinderStub.
        super("com.google.android.gms.ads.internal.reward.client.IRewardItem");
    }

    @Override
    public final boolean dispatchTransaction(int transactionCode, Parcel data, Parcel reply, int flags) {
        switch(transactionCode){
            case 1:
                final String type = getType();
                reply.writeNoException();
                reply.writeString(type);
                break;
            case 2:
                final int amount = getAmount();
                reply.writeNoException();
                reply.writeInt(amount);
                break;
            default:
                return false;
        }
        return true;
    }
}
