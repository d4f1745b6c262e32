/*
 * Delivers a connection result to the ApiClientConnection registered under the callbacks' API key,
 * and does nothing if none is registered. A failed result is forwarded unchanged. A successful one
 * marks the callbacks connected, then either starts sign-in or requests the remote service with
 * the client's required scopes.
 */
package unnamed;

public final class ResultDeliveryTask implements Runnable {
    public final ConnectionStatus connectionResult;
    public final ClientConnectionCallbacks callbacks;

    public ResultDeliveryTask(ClientConnectionCallbacks callbacks, ConnectionStatus connectionResult) {
        this.callbacks = callbacks;
        this.connectionResult = connectionResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ClientConnectionCallbacks callbacks = this.callbacks;
        ApiClientConnection connection = (ApiClientConnection) ApiManager.getClientMap(callbacks.apiManager).get(ClientConnectionCallbacks.getApiKey(callbacks));
        if (connection == null) {
            return;
        }
        if (!this.connectionResult.isSuccess()) {
            connection.onConnectionFailed(this.connectionResult, null);
            return;
        }
        ClientConnectionCallbacks.setConnected(this.callbacks, true);
        if (ClientConnectionCallbacks.getClient(this.callbacks).requiresSignIn()) {
            ClientConnectionCallbacks.startSignIn(this.callbacks);
            return;
        }
        try {
            ClientConnectionCallbacks current = this.callbacks;
            ClientConnectionCallbacks.getClient(current).getRemoteService(null, ClientConnectionCallbacks.getClient(current).getRequiredScopes());
        } catch (SecurityException e) {
            ClientConnectionCallbacks.getClient(this.callbacks).disconnect("Failed to get service from broker.");
            connection.onConnectionFailed(new ConnectionStatus(10), null);
        }
    }
}
