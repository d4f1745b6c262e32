/*
 * Supplies an ic0 from c(), trying sources in order: the owner supplier's c() result when owner
 * and that result are both non-null, then s() from the resolved lazyOwner, then the fixed ic0.a.b.
 */
package unnamed;

public final class CreationExtrasSupplier extends p12 implements ri1 {
    public final ri1 owner;
    public final c22 lazyOwner;

    public CreationExtrasSupplier(ri1 owner, c22 lazyOwner) {
        super(0);
        this.owner = owner;
        this.lazyOwner = lazyOwner;
    }

    @Override
    public final ic0 c() {
        ic0 creationExtras;
        ri1 function0 = owner;
        if (function0 != null) {
            creationExtras = (ic0) function0.c();
            if (creationExtras != null) {
                return creationExtras;
            }
        }
        // lazyOwner is resolved only after owner gave nothing, so jh1.a is not called when owner
        // already supplied a value.
        xk4 storeOwner = jh1.a(lazyOwner);
        androidx.lifecycle.e factoryOwner = storeOwner instanceof androidx.lifecycle.e ? (androidx.lifecycle.e) storeOwner : null;
        if (factoryOwner != null) {
            creationExtras = factoryOwner.s();
        } else {
            creationExtras = ic0.a.b;
        }
        return creationExtras;
    }
}
