/*
 * Wraps one platform service binding for a ServiceRequest and fans its callbacks out to several
 * registered ServiceConnection listeners. bind moves the state to binding and asks the manager's
 * connection tracker to bind; on success it posts a timeout message to the manager's handler. The
 * connect and disconnect callbacks hold the manager's lock while they cancel that message, store
 * the binder and component, forward to each listener and then record the new state. unbind cancels
 * the pending timeout, releases the binding and marks it disconnected. The state starts as
 * disconnected.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public final class BoundServiceConnection implements ManagedServiceConnection, ServiceConnection {
    public final ConnectionManager connectionManager;
    public final ServiceRequest serviceRequest;
    /**
     * Keyed by the caller's connection, and callbacks are forwarded to the mapped values. Adding
     * the same key again replaces its value.
     */
    public final Map<ServiceConnection, ServiceConnection> listeners;
    // 1 = connected, 2 = disconnected, 3 = binding
    public int state;
    public IBinder binder;
    public ComponentName componentName;
    public boolean bound;

    public BoundServiceConnection(final ConnectionManager connectionManager, final ServiceRequest serviceRequest) {
        this.connectionManager = connectionManager;
        this.serviceRequest = serviceRequest;
        this.listeners = new HashMap<ServiceConnection, ServiceConnection>();
        this.state = 2;
    }

    public final int getConnectionState() {
        return this.state;
    }

    public final ComponentName getComponentName() {
        return this.componentName;
    }

    public final IBinder getBinder() {
        return this.binder;
    }

    public final void addListener(final ServiceConnection serviceConnection, final ServiceConnection serviceConnection2, final String s) {
        this.listeners.put(serviceConnection, serviceConnection2);
    }

    public final void bind(final String s, final Executor executor) {
        this.state = 3;
        // The current policy is saved so the finally block restores it even if binding throws. On
        // Android S and later it is relaxed to permit unsafe intent launches only for the length
        // of this call.
        final StrictMode.VmPolicy vmPolicy = StrictMode.getVmPolicy();
        final boolean atLeastS = SdkVersions.isAtLeastS();
        if (atLeastS) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder(vmPolicy).permitUnsafeIntentLaunch().build());
        }
        try {
            if (this.bound = ConnectionManager.getConnectionTracker(this.connectionManager).bindService(ConnectionManager.getContext(this.connectionManager), s, this.serviceRequest.buildIntent(ConnectionManager.getContext(this.connectionManager)), this, 4225, executor)) {
                // Schedules a timeout in case the service never connects
                final Message obtainMessage = ConnectionManager.getHandler(this.connectionManager).obtainMessage(1, (Object)this.serviceRequest);
                // The message carries the request as its object, so unbind and both callbacks can
                // remove exactly this pending timeout.
                ConnectionManager.getHandler(this.connectionManager).sendMessageDelayed(obtainMessage, ConnectionManager.getBindTimeout(this.connectionManager));
            }
            else {
                // A refused bind falls back to disconnected and still unbinds. An
                // IllegalArgumentException thrown by that unbind is ignored.
                this.state = 2;
                try {
                    ConnectionManager.getConnectionTracker(this.connectionManager).unbindService(ConnectionManager.getContext(this.connectionManager), (ServiceConnection)this);
                }
                catch (IllegalArgumentException ex) {}
            }
        }
        finally {
            StrictMode.setVmPolicy(vmPolicy);
        }
    }

    public final void removeListener(final ServiceConnection serviceConnection, final String s) {
        this.listeners.remove(serviceConnection);
    }

    public final void unbind(final String s) {
        final ServiceRequest bindRequest = this.serviceRequest;
        // The timeout is cancelled before unbinding so that it cannot fire for a connection that
        // has already been released.
        ConnectionManager.getHandler(this.connectionManager).removeMessages(1, (Object)bindRequest);
        ConnectionManager.getConnectionTracker(this.connectionManager).unbindService(ConnectionManager.getContext(this.connectionManager), (ServiceConnection)this);
        this.bound = false;
        this.state = 2;
    }

    public final boolean hasListener(final ServiceConnection serviceConnection) {
        return this.listeners.containsKey(serviceConnection);
    }

    public final boolean isListenerEmpty() {
        return this.listeners.isEmpty();
    }

    public final boolean isBound() {
        return this.bound;
    }

    @Override
    public final void onBindingDied(final ComponentName componentName) {
        // A dead binding is handled exactly like a disconnection: the binder is dropped and
        // listeners are told.
        this.onServiceDisconnected(componentName);
    }

    @Override
    public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
        synchronized (ConnectionManager.getLock(this.connectionManager)) {
            ConnectionManager.getHandler(this.connectionManager).removeMessages(1, (Object)this.serviceRequest);
            this.binder = binder;
            this.componentName = componentName;
            for (final ServiceConnection connection : this.listeners.values()) {
                connection.onServiceConnected(componentName, binder);
            }
            // The state becomes connected only after every listener has been called, all while the
            // manager's lock is held.
            this.state = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(final ComponentName componentName) {
        synchronized (ConnectionManager.getLock(this.connectionManager)) {
            ConnectionManager.getHandler(this.connectionManager).removeMessages(1, (Object)this.serviceRequest);
            this.binder = null;
            this.componentName = componentName;
            for (final ServiceConnection connection : this.listeners.values()) {
                connection.onServiceDisconnected(componentName);
            }
            this.state = 2;
        }
    }
}
