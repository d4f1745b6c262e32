/*
 * Forwards each delivered event's data to a remote listener and logs a RemoteException instead of
 * propagating it; delivery does not use the owner argument or the local listener.
 */
package unnamed;

import android.os.RemoteException;

public final class RemoteForwardingListener implements ResultListener {

    public final RemoteListener remote;
    public final LocalListener listener;

    public RemoteForwardingListener(ListenerOwner owner, RemoteListener remote, LocalListener listener) {
        this.remote = remote;
        this.listener = listener;
    }

    @Override
    public final void deliver(ListenerEvent callbackData) {
        try {
            this.remote.dispatch(callbackData.getData());
        } catch (RemoteException e) {
            RemoteLog.logError("", e);
        }
    }
}
