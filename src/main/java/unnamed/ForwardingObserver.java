/*
 * Relays a result to the ConnectionRegistry obtained from the owner's service, passing along the
 * stored listener. onSuccess drops the success value, while onFailure forwards the throwable.
 */
package unnamed;

public final class ForwardingObserver implements ResultObserver {

    public final ResultListener observer;
    public final SubscriberOwner owner;

    public ForwardingObserver(SubscriberOwner owner, ResultListener resultListener) {
        this.observer = resultListener;
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object obj) {
        ConnectionRegistry.from(owner.service).handleSuccess(observer);
    }

    @Override
    public final void onFailure(Throwable th) {
        ConnectionRegistry.from(owner.service).handleFailure(observer, th);
    }
}
