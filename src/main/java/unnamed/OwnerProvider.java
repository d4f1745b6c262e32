/*
 * Supplies from c() the kf1 it was built with, unchanged, on every call.
 */
package unnamed;

public final class OwnerProvider extends p12 implements ri1 {
    public final kf1 fragment;

    public OwnerProvider(kf1 fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final kf1 c() {
        return fragment;
    }
}
