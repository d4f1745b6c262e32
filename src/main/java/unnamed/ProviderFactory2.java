/*
 * On each get(), casts the stored provider to ComponentProvider, fetches its component and returns
 * that component's provide() result.
 */
package unnamed;

public final class ProviderFactory2 implements Supplier {

    public final AppModule module;
    public final LazyProvider provider;

    public ProviderFactory2(final AppModule module, final LazyProvider provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        return ((ComponentProvider) this.provider).get().provide();
    }
}
