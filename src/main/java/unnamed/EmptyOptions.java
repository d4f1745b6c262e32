/*
 * Exposes one shared instance of an xec implementation with no state.
 */
package unnamed;

public final class EmptyOptions implements xec {
    public static final EmptyOptions INSTANCE = new EmptyOptions();
}
