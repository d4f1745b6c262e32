package unnamed;

/**
 * Holds a single theme style resource identifier as a compile-time constant.
 */
public abstract class ThemeResources {

    public static final int themeStyle = 2132017852;
}
