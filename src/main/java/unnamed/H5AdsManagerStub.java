/*
 * Dispatches incoming Parcel calls by code: code 1 reads a string, runs cu5.c on data and passes
 * the string to O, code 2 calls d, and both write a success reply; other codes return false.
 */
package unnamed;

import android.os.Parcel;

public abstract class H5AdsManagerStub extends bu5 implements bf6 {
    public H5AdsManagerStub() {
        super("com.google.android.gms.ads.internal.h5.client.IH5AdsManager");
    }

    @Override // unnamed.bu5
    public final boolean M5(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            String str = data.readString();
            cu5.c(data);
            O(str);
        } else if (code != 2) {
            return false;
        } else {
            d();
        }
        reply.writeNoException();
        return true;
    }
}
