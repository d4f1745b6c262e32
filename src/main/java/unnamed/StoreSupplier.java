/*
 * Supplies from c() the A() result of the object that jh1.a resolves from lazyOwner, on every
 * call.
 */
package unnamed;

public final class StoreSupplier extends p12 implements ri1 {
    public final c22 lazyOwner;

    public StoreSupplier(c22 lazyOwner) {
        super(0);
        this.lazyOwner = lazyOwner;
    }

    @Override
    public final wk4 c() {
        return jh1.a(lazyOwner).A();
    }
}
