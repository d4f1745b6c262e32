/*
 * Supplier whose b builds a new hy5 on every call.
 */
package unnamed;

public final class InstanceFactory implements sgb {
    @Override
    public final Object b() {
        return new hy5();
    }
}
