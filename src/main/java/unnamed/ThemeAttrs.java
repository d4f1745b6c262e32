package unnamed;

/**
 * TimelineGroupAdapter's name for {@link ThemeHelper} (getColor of a theme attribute).
 */
public final class ThemeAttrs extends ThemeHelper {
    private ThemeAttrs() {
    }
}
