package unnamed;

import android.graphics.RectF;

import java.util.List;

/** A collage template whose pieces are of uneven sizes (the editor's type 0). */
public class FreeformCollageTheme extends CollageTheme {

    public FreeformCollageTheme(List<RectF> areas) {
        super(areas);
    }
}
