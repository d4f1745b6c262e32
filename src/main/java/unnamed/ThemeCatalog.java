package unnamed;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * The collage templates per photo count: straight grids (rows of equal cells) and freeform ones
 * (one large piece beside the others). A template's id is its index within its own kind.
 */
public class ThemeCatalog {

    /** Every template for count photos: the freeform ones first, then the straight ones. */
    public static List<CollageTheme> forCount(int count) {
        List<CollageTheme> themes = new ArrayList<>();
        if (count <= 0) {
            return themes;
        }
        themes.addAll(freeform(count));
        themes.addAll(straight(count));
        return themes;
    }

    /** The index of the theme within its own kind, as the editor's "theme_id" expects. */
    public static int idOf(List<CollageTheme> themes, CollageTheme theme) {
        int id = 0;
        for (CollageTheme t : themes) {
            if (t == theme) {
                return id;
            }
            if ((t instanceof FreeformCollageTheme) == (theme instanceof FreeformCollageTheme)) {
                id++;
            }
        }
        return 0;
    }

    /** Straight grids: count cells in rows of 1..3 columns, and the same turned on its side. */
    public static List<CollageTheme> straight(int count) {
        List<CollageTheme> themes = new ArrayList<>();
        int maxColumns = Math.min(3, count);
        for (int columns = 1; columns <= maxColumns; columns++) {
            themes.add(new CollageTheme(grid(count, columns, false)));
            if (count > 1 && columns > 1) {
                themes.add(new CollageTheme(grid(count, columns, true)));
            }
        }
        return themes;
    }

    /** Freeform: one large piece on one side (left, top, right, bottom), the rest stacked beside it. */
    public static List<CollageTheme> freeform(int count) {
        List<CollageTheme> themes = new ArrayList<>();
        if (count < 2) {
            return themes;
        }
        for (int side = 0; side < 4; side++) {
            List<RectF> areas = new ArrayList<>();
            float big = count == 2 ? 0.5f : 0.6f;
            int rest = count - 1;
            boolean vertical = side == 0 || side == 2;
            RectF main = side == 0 ? new RectF(0, 0, big, 1) : side == 1 ? new RectF(0, 0, 1, big)
                    : side == 2 ? new RectF(1 - big, 0, 1, 1) : new RectF(0, 1 - big, 1, 1);
            areas.add(main);
            for (int i = 0; i < rest; i++) {
                float a = (float) i / rest;
                float b = (float) (i + 1) / rest;
                if (vertical) {
                    float left = side == 0 ? big : 0;
                    areas.add(new RectF(left, a, left + 1 - big, b));
                } else {
                    float top = side == 1 ? big : 0;
                    areas.add(new RectF(a, top, b, top + 1 - big));
                }
            }
            themes.add(new FreeformCollageTheme(areas));
        }
        return themes;
    }

    /** count cells in rows of the given columns (the last row takes what is left). */
    private static List<RectF> grid(int count, int columns, boolean transpose) {
        List<RectF> areas = new ArrayList<>();
        int rows = (count + columns - 1) / columns;
        int index = 0;
        for (int r = 0; r < rows; r++) {
            int inRow = Math.min(columns, count - index);
            for (int c = 0; c < inRow; c++) {
                RectF rect = new RectF((float) c / inRow, (float) r / rows, (float) (c + 1) / inRow, (float) (r + 1) / rows);
                areas.add(transpose ? new RectF(rect.top, rect.left, rect.bottom, rect.right) : rect);
                index++;
            }
        }
        return areas;
    }
}
