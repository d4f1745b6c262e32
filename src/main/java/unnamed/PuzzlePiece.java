package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * One photo of a collage (after the xiaopo puzzle library): its bitmap and how it sits in its
 * area (centre-cropped to fill it, then moved, flipped and turned by the user).
 */
public class PuzzlePiece {

    public Bitmap bitmap;
    /** Moves, flips and turns applied after the centre-crop fit, in view pixels. */
    public final Matrix userMatrix = new Matrix();

    public PuzzlePiece(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The matrix drawing the bitmap into area: fit by centre-crop, then the user's changes. */
    public Matrix matrixFor(RectF area) {
        Matrix matrix = new Matrix();
        float scale = Math.max(area.width() / bitmap.getWidth(), area.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(area.centerX() - bitmap.getWidth() * scale / 2f, area.centerY() - bitmap.getHeight() * scale / 2f);
        matrix.postConcat(userMatrix);
        return matrix;
    }

    public void flipHorizontal(RectF area) {
        userMatrix.postScale(-1f, 1f, area.centerX(), area.centerY());
    }

    public void flipVertical(RectF area) {
        userMatrix.postScale(1f, -1f, area.centerX(), area.centerY());
    }

    public void rotate(float degrees, RectF area) {
        userMatrix.postRotate(degrees, area.centerX(), area.centerY());
    }

    public void translate(float dx, float dy) {
        userMatrix.postTranslate(dx, dy);
    }

    public void reset() {
        userMatrix.reset();
    }
}
