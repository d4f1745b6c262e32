/*
 * Binder proxy that forwards load-callback events to a remote interface: c sends transaction 1
 * with the parcel from k0, and h0 sends transaction 2 with the response written into it.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class AdLoadCallbackProxy extends au5 implements z96 {

    public AdLoadCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdLoadCallback");
    }

    @Override
    public final void c() {
        I0(1, k0());
    }

    @Override
    public final void h0(ln8 response) {
        Parcel obtain = k0();
        cu5.d(obtain, response);
        I0(2, obtain);
    }
}
