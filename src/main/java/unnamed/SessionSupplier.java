/*
 * b takes the current state from the holder, which must be an m88, and wraps it in a new zd8 on
 * each call.
 */
package unnamed;

public final class SessionSupplier implements sgb {
    public final ihb sessionHolder;

    public SessionSupplier(ihb sessionHolder) {
        this.sessionHolder = sessionHolder;
    }

    @Override
    public final zd8 b() {
        t78 sessionState = ((m88) this.sessionHolder).a();
        return new zd8(sessionState);
    }
}
