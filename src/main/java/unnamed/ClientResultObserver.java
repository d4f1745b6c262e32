/*
 * Passes the outcome of a descriptor request to a remote DescriptorCallback. A failure becomes an
 * error parcel through ErrorParcels.fromThrowable and goes to onError, while a success is cast to
 * ParcelFileDescriptor and goes to onResult. A RemoteException from either call is logged through
 * ServiceLogger and not rethrown.
 */
package unnamed;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public final class ClientResultObserver implements ResultObserver {

    public final DescriptorCallback client;

    public ClientResultObserver(DescriptorService service, DescriptorCallback callback) {
        this.client = callback;
    }

    @Override // unnamed.ResultObserver
    public final void onFailure(Throwable throwable) {
        try {
            // Keeps the RemoteException handler valid; the client methods do not declare it.
            if (false) {
                throw (RemoteException) null;
            }
            this.client.onError(ErrorParcels.fromThrowable(throwable));
        } catch (RemoteException e) {
            ServiceLogger.error("Service can't call client", e);
        }
    }

    @Override // unnamed.ResultObserver
    public final void onSuccess(Object obj) {
        // The cast sits outside the try, so a value that is not a ParcelFileDescriptor throws
        // ClassCastException to the caller.
        ParcelFileDescriptor descriptor = (ParcelFileDescriptor) obj;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            this.client.onResult(descriptor);
        } catch (RemoteException e) {
            ServiceLogger.error("Service can't call client", e);
        }
    }
}
