/*
 * Supplier whose b returns whatever gx4.a() gives on each call.
 */
package unnamed;

public final class DefaultResultSupplier implements sgb {
    public final zd7 source;

    public DefaultResultSupplier(zd7 zd7) {
        this.source = zd7;
    }

    @Override
    public final Object b() {
        return gx4.a();
    }
}
