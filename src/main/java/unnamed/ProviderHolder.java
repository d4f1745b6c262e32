/*
 * Supplier that returns the same SessionConfigPair instance, given at construction, from every b
 * call.
 */
package unnamed;

public final class ProviderHolder implements sgb {

    public final SessionConfigPair delegate;

    public ProviderHolder(SessionConfigPair delegate) {
        this.delegate = delegate;
    }

    public final SessionConfigPair getDelegate() {
        return this.delegate;
    }

    @Override
    public final Object b() {
        return delegate;
    }
}
