package unnamed;

/**
 * SettingLayout's name for {@link ThemeHelper} (INSTANCE.withAlpha).
 */
public final class ColorHelper extends ThemeHelper {
    private ColorHelper() {
    }
}
