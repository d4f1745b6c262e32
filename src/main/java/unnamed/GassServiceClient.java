/*
 * Client for a bound remote service. The constructor passes 116 and the connection callbacks to
 * the superclass. E and F supply the interface descriptor and the start action, j reports the
 * stored client version, and getService casts the superclass's D result.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class GassServiceClient extends qt6 {

    public final int clientVersion;

    public GassServiceClient(Context context, Looper looper, xn.a connectionCallbacks, xn.b connectionFailedListener, int clientVersion) {
        super(context, looper, 116, connectionCallbacks, connectionFailedListener, null);
        this.clientVersion = clientVersion;
    }

    @Override
    public final String E() {
        return "com.google.android.gms.gass.internal.IGassService";
    }

    @Override
    public final String F() {
        return "com.google.android.gms.gass.START";
    }

    @Override
    public final int j() {
        return this.clientVersion;
    }

    public final y4a getService() {
        return (y4a) super.D();
    }

    @Override
    public final IInterface s(IBinder binder) {
        // A null binder yields null rather than a proxy.
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.gass.internal.IGassService");
        // queryLocalInterface returns a local object when the service runs in this process;
        // otherwise a new y4a wraps the binder.
        if (queryLocalInterface instanceof y4a) {
            return (y4a) queryLocalInterface;
        }
        return new y4a(binder);
    }
}
