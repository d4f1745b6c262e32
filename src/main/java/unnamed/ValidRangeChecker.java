/*
 * Shared checker whose g accepts only the integers 0 through 4.
 */
package unnamed;

public final class ValidRangeChecker implements k8b {
    public static final k8b INSTANCE = new ValidRangeChecker();

    @Override // unnamed.k8b
    public final boolean g(int i) {
        return i == 0 || i == 1 || i == 2 || i == 3 || i == 4;
    }
}
