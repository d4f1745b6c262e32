/*
 * Client-side binder proxy for one fixed remote interface token. A caller takes a parcel from
 * obtainParcelWithToken, writes its arguments into it, then hands it to transact with a call code.
 * transact sends the call, rethrows any exception reported in the reply, and recycles both
 * parcels.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * The proxy stub for remote interface {@code IAppSetService}.
 */
public abstract class AppSetServiceProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public AppSetServiceProxy(IBinder delegate, String descriptorName) {
        this.binder = delegate;
        this.descriptor = "com.google.android.gms.appset.internal.IAppSetService";
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    public final Parcel obtainParcelWithToken() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);

        return obtain;
    }

    /**
     * The reply is read only for an exception. args is recycled here, so callers must not reuse it
     * afterwards.
     */
    public final void transact(int i, Parcel args) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                this.binder.transact(i, args, obtain, 0);
                obtain.readException();
            } finally {
                args.recycle();
                obtain.recycle();
            }
        } catch (Throwable th) {
            // Checked failures such as RemoteException escape unwrapped, even though this method
            // has no throws clause.
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
