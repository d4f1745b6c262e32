/*
 * Stores each result into a shared owner while holding the owner's monitor, then releases the
 * result holder. onReset only acquires and releases that same lock.
 */
package unnamed;

public final class SyncCallbackImpl implements SyncCallback {
    public final SyncOwner owner;

    public SyncCallbackImpl(SyncOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onReset() {
        synchronized (owner) {
        }
    }

    @Override
    public final void onResult(Object obj) {
        ResultHolder result = (ResultHolder) obj;
        synchronized (this.owner) {
            SyncOwner.storeValue(this.owner, result.getValue());
            // The value is stored before the holder is released, and both steps happen inside the
            // lock.
            result.release();
        }
    }
}
