/*
 * Inner callback of an sx7 that, when run, looks up the owner's lj7 service through wz2.k and
 * starts exposure tracking for its ad unit id.
 */
package unnamed;

import android.os.RemoteException;

public final class AdExposureCallback extends sx7.a {
    public final String adUnitId;
    public final sx7 owner;

    public AdExposureCallback(sx7 owner, String adUnitId) {
        owner.super();
        this.adUnitId = adUnitId;
        this.owner = owner;
    }

    @Override
    public final void a() throws RemoteException {
        lj7 service = (lj7) wz2.k(sx7.g(owner));
        service.beginAdUnitExposure(adUnitId, this.q);
    }
}
