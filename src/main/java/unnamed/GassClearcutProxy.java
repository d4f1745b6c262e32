/*
 * Binder proxy for a remote logging interface. Each method writes its arguments in order into the
 * parcel from k0 and sends it through I0 with a fixed transaction code: e 3, x0 4, o0 5, N 6, w 7
 * and h4 8. The remote side reads arguments in the order they were written, so reordering writes
 * or codes changes the wire format.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class GassClearcutProxy extends au5 implements r5a {

    public GassClearcutProxy(IBinder binder) {
        super(binder, "com.google.android.gms.gass.internal.clearcut.IGassClearcut");
    }

    @Override
    public final void e() {
        I0(3, k0());
    }

    @Override
    public final void h4(as1 recordId, String directory, String recordName) {
        Parcel obtain = k0();
        cu5.f(obtain, recordId);
        obtain.writeString(directory);
        obtain.writeString(recordName);
        I0(8, obtain);
    }

    @Override
    public final void x0(int[] values) {
        Parcel obtain = k0();
        obtain.writeIntArray(values);
        I0(4, obtain);
    }

    @Override
    public final void o0(byte[] ids) {
        Parcel obtain = k0();
        obtain.writeByteArray(ids);
        I0(5, obtain);
    }

    @Override
    public final void w(int code) {
        Parcel obtain = k0();
        obtain.writeInt(code);
        I0(7, obtain);
    }

    @Override
    public final void N(int logSource) {
        Parcel obtain = k0();
        obtain.writeInt(logSource);
        I0(6, obtain);
    }
}
