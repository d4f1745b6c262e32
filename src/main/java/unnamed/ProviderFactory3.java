/*
 * Static factories that return a new mn4 or a new rf4, typed as kz.
 */
package unnamed;

public abstract class ProviderFactory3 {

    public static kz createPrimary() {
        return new mn4();
    }

    public static kz createSecondary() {
        return new rf4();
    }
}
