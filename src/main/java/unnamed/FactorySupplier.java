/*
 * Supplies an androidx.lifecycle.z.b from c(): it resolves lazyOwner through jh1.a and returns
 * that object's r() when it is an androidx.lifecycle.e and r() is non-null, otherwise the
 * fragment's own r().
 */
package unnamed;

public final class FactorySupplier extends p12 implements ri1 {
    public final kf1 fragment;
    public final c22 lazyOwner;

    public FactorySupplier(kf1 fragment, c22 lazyOwner) {
        super(0);
        this.fragment = fragment;
        this.lazyOwner = lazyOwner;
    }

    @Override
    public final androidx.lifecycle.z.b c() {
        xk4 storeOwner = jh1.a(lazyOwner);
        androidx.lifecycle.e factoryOwner = storeOwner instanceof androidx.lifecycle.e ? (androidx.lifecycle.e) storeOwner : null;
        androidx.lifecycle.z.b defaultViewModelProviderFactory;
        if (factoryOwner != null) {
            defaultViewModelProviderFactory = factoryOwner.r();
            if (defaultViewModelProviderFactory != null) {
                return defaultViewModelProviderFactory;
            }
        }
        // Reached when the resolved owner is not of that type or its r() returned null.
        defaultViewModelProviderFactory = fragment.r();
        return defaultViewModelProviderFactory;
    }
}
