/*
 * Holds a single theme resource id as a constant assigned in the static initializer.
 */
package unnamed;

public abstract class ThemeRes {

    public static final int theme;

    static {
        theme = 2132017485;
    }

}
