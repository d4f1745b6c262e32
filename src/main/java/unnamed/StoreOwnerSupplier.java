/*
 * Supplies from c() the owner supplier's c() result, cast to xk4, on every call.
 */
package unnamed;

public final class StoreOwnerSupplier extends p12 implements ri1 {
    public final ri1 owner;

    public StoreOwnerSupplier(ri1 owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final xk4 c() {
        return (xk4) owner.c();
    }
}
