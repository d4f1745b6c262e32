package unnamed;

/**
 * StatusMediaFragment's name for {@link InsetsUtils} (getHeight).
 */
public final class NavigationBarUtils extends InsetsUtils {
    private NavigationBarUtils() {
    }
}
