package unnamed;

import android.graphics.Color;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * A collage layout (after the xiaopo puzzle library): the areas the pieces fill, as fractions of
 * the view (0..1), and the background colour behind them.
 */
public class PuzzleLayout {

    protected final List<RectF> areas = new ArrayList<>();
    private int backgroundColor = Color.WHITE;

    public PuzzleLayout(List<RectF> areas) {
        this.areas.addAll(areas);
    }

    public int getPieceCount() {
        return areas.size();
    }

    /** The area of the index-th piece, as fractions of the view's width and height. */
    public RectF getArea(int index) {
        return areas.get(index);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }
}
