package unnamed;

import java.util.List;

/** Builds the collage editor's layout from the picker's extras: type (0 freeform), piece count, theme id. */
public final class PuzzleLayouts {
    private PuzzleLayouts() {
    }

    public static PuzzleLayout create(int type, int pieceCount, int themeId) {
        int count = Math.max(1, pieceCount);
        List<CollageTheme> themes = type == 0 ? ThemeCatalog.freeform(count) : ThemeCatalog.straight(count);
        if (themes.isEmpty()) {
            themes = ThemeCatalog.straight(count);
        }
        return themes.get(Math.max(0, themeId) % themes.size());
    }
}
