package unnamed;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;

/**
 * Utility methods for computing final bounds for content using rect, matrix, and gravity bits.
 */
public abstract class GravityUtils {
  /**
   * These shared temporaries make every method here unsafe to call from more than one thread at a
   * time.
   */
  public static final Matrix tmpMatrix = new Matrix();
  public static final RectF tmpRectF = new RectF();
  public static final Rect tmpRect = new Rect();
  public static final Rect tmpBounds = new Rect();

  /**
   * Sets the rect parameter to the gravity-placed bounds of the content transformed by the
   * provider's matrix.
   *
   * @param matrixProvider Fills in the matrix to apply.
   * @param shape Sizes and gravity to use.
   * @param out Set to the calculated bounds.
   */
  public static void applyTransformGravity(
          MatrixProvider matrixProvider,
          LayoutSpec shape,
          Rect out) {
    Matrix tmpViewportMatrix = tmpMatrix;
    matrixProvider.getMatrix(tmpViewportMatrix);
    applyGravityWithMatrix(tmpViewportMatrix, shape, out);
  }

  /**
   * Sets the rect parameter to the gravity-placed bounds of the content transformed by the
   * given matrix.
   *
   * @param mViewportMatrix The matrix to apply to the content.
   * @param shape Sizes and gravity to use.
   * @param out Set to the calculated bounds.
   */
  public static void applyGravityWithMatrix(
          Matrix mViewportMatrix,
          LayoutSpec shape,
          Rect out) {
    // Map the content bounds through the matrix, using floats until rounding.
    RectF mapped = tmpRectF;
    mapped.set(0, 0, shape.getImageWidth(), shape.getImageHeight());
    mViewportMatrix.mapRect(mapped);

    // The mapped size is rounded to whole pixels, with halves rounding up, so 100.5 becomes 101.
    int viewportWidth = Math.round(mapped.width());
    int viewportHeight = Math.round(mapped.height());

    Rect container = tmpRect;
    container.set(0, 0, shape.getViewportWidth(), shape.getViewportHeight());

    // Only the mapped width and height are used. The matrix's translation is dropped, and gravity
    // places the content in the viewport.
    Gravity.apply(shape.getGravity(), viewportWidth, viewportHeight, container, out);
  }

  /**
   * Applies the gravity to the area size within the viewport frame (from the LayoutSpec), and
   * sets the result on the out Rect param.
   */
  public static void applyGravity(LayoutSpec shape, Rect out) {
    Rect frame = tmpRect;
    frame.set(0, 0, shape.getViewportWidth(), shape.getViewportHeight());
    Gravity.apply(shape.getGravity(), shape.getAreaWidth(), shape.getAreaHeight(), frame, out);
  }

  /**
   * Applies the gravity to an empty rect inside the area bounds, then reports its top left point.
   */
  public static void computeGravityOffset(LayoutSpec shape, Point out) {
    // The frame must be tmpBounds because applyGravity overwrites tmpRect. tmpRect is then free to
    // take the result.
    Rect frame = tmpBounds;
    applyGravity(shape, frame);

    Rect minSizeRect = tmpRect;
    // A zero-size rect placed with the same gravity marks the anchor point. CENTER in a 100×50
    // area at the origin gives (50, 25).
    Gravity.apply(shape.getGravity(), 0, 0, frame, minSizeRect);

    out.set(minSizeRect.left, minSizeRect.top);
  }
}
