/*
 * Draws a shape drawable with an optional rectangle cut out of it. The rectangle lives in
 * ShapeState, so drawables built from one state share it. Every factory returns Clipped, which
 * clips the rectangle out of the canvas around the superclass's r.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * A {@link ma2} that can leave out an inset rectangle when drawing its shape.
 */
public abstract class InsetShapeDrawable extends ma2 {
    public ShapeState shapeState;

    public InsetShapeDrawable(ShapeState shapeState) {
        super(shapeState);
        this.shapeState = shapeState;
    }

    public static InsetShapeDrawable create(ShapeState shapeState) {
        return createClipped(shapeState);
    }

    public static InsetShapeDrawable createClipped(ShapeState shapeState) {
        return new InsetShapeDrawable.Clipped(shapeState);
    }

    /**
     * A null model is replaced by a default rp3. The new RectF is empty, so nothing is clipped
     * until an inset is set.
     */
    public static InsetShapeDrawable createFromShape(rp3 shapeAppearanceModel) {
        return createClipped(
                new ShapeState(
                        shapeAppearanceModel == null ? new rp3() : shapeAppearanceModel,
                        new RectF()));
    }

    @Override
    public Drawable mutate() {
        // The new state comes from the copy constructor, which keeps the same RectF object.
        shapeState = new ShapeState(shapeState);
        return this;
    }

    public boolean hasInset() {
        // The values are rectangle edges, not distances from the bounds. RectF is empty when left
        // >= right or top >= bottom, so (0, 0, 0, 0) or (10, 0, 5, 20) means no cut-out.
        return !shapeState.insetRect.isEmpty();
    }

    public void resetInset() {
        setInsetValues(0,0, 0, 0);
    }

    public void setInsetValues(
            float insetLeftPx, float insetTopPx, float insetRightPx, float insetBottomPx) {
        // Redraws only when some edge actually changes, so repeating the same values does no work.
        if (insetLeftPx != shapeState.insetRect.left
                || insetTopPx != shapeState.insetRect.top
                || insetRightPx != shapeState.insetRect.right
                || insetBottomPx != shapeState.insetRect.bottom) {
            shapeState.insetRect.set(insetLeftPx, insetTopPx, insetRightPx, insetBottomPx);
            invalidateSelf();
        }
    }

    public void setInset(RectF insetRect) {
        setInsetValues(insetRect.left, insetRect.top, insetRect.right, insetRect.bottom);
    }

    public static final class ShapeState extends ma2.c {
        public final RectF insetRect;

        public ShapeState(rp3 shapeAppearanceModel, RectF insetRect) {
            super(shapeAppearanceModel, null);
            this.insetRect = insetRect;
        }

        public ShapeState(InsetShapeDrawable.ShapeState orig) {
            super(orig);
            // Shares the original's RectF instead of copying it.
            this.insetRect = orig.insetRect;
        }

        public static RectF getInsetRect(ShapeState state) {
            return state.insetRect;
        }

        @Override
        public Drawable newDrawable() {
            // The new drawable is built on this same state, so it shares the inset rectangle.
            InsetShapeDrawable result = InsetShapeDrawable.create(this);
            result.invalidateSelf();
            return result;
        }
    }

    /**
     * The clipped implementation will clip out the regions that are within the inset rect.
     */
    public static class Clipped extends InsetShapeDrawable {
        public Clipped(ShapeState shapeState) {
            super(shapeState);
        }

        @Override
        public void r(Canvas canvas) {
            // An empty rectangle skips the save and clip and draws the whole shape.
            if (shapeState.insetRect.isEmpty()) {
                super.r(canvas);
            } else {
                canvas.save();
                // clipOutRect exists from API 26. Older versions get the same cut-out through
                // clipRect with DIFFERENCE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    canvas.clipOutRect(shapeState.insetRect);
                } else {
                    canvas.clipRect(shapeState.insetRect, Region.Op.DIFFERENCE);
                }
                super.r(canvas);
                // Restoring removes the clip so that later drawing on the canvas is not affected.
                canvas.restore();
            }
        }
    }
}
