package unnamed;

import java.util.List;

/** ThemeCatalog under the name the collage picker also uses. */
public class LayoutCatalog extends ThemeCatalog {

    public static List<CollageTheme> forCount(int count) {
        return ThemeCatalog.forCount(count);
    }
}
