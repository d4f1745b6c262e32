package unnamed;

import android.graphics.RectF;

import java.util.List;

/** A collage template of straight rows and columns (ThemeCatalog lists them per photo count). */
public class CollageTheme extends PuzzleLayout {

    public CollageTheme(List<RectF> areas) {
        super(areas);
    }
}
