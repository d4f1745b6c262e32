/*
 * Produces pan-and-zoom transitions between random crop rectangles of an image scaled to fit the
 * view. Each new transition starts where the previous one ended. If the view rectangle changed or
 * the image's aspect ratio differs, a fresh random start is chosen instead. The current transition
 * and a copy of the last view rectangle are kept between calls for that comparison. The Random is
 * seeded from the current time, so the sequence differs between runs.
 */
package unnamed;

import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.Random;

public class RandomTransitionFactory implements TransitionFactory {
    public final Random random;
    public long duration;
    public Interpolator interpolator;
    public TransitionState currentTransition;
    public RectF lastRect;

    public RandomTransitionFactory() {
        this(10000L, new AccelerateDecelerateInterpolator());
    }

    public RandomTransitionFactory(long duration, Interpolator interpolator) {
        this.random = new Random(System.currentTimeMillis());
        this.setDuration(duration);
        this.setInterpolator(interpolator);
    }

    @Override
    public TransitionState createTransition(RectF viewRect, RectF resizedImage) {
        RectF startRect = null;
        boolean viewRectChanged = true;
        boolean imageRectChanged = true;
        // On the first call there is no previous transition, so both flags stay true and the start
        // is picked at random.
        if (this.currentTransition != null) {
            startRect = this.currentTransition.getEndRect();
            viewRectChanged = !viewRect.equals(this.lastRect);
            // Only the aspect ratio is compared. A resized image with the same shape keeps the pan
            // continuous.
            imageRectChanged = !RectUtils.haveSameAspectRatio(startRect, resizedImage);
        }

        if (startRect == null || viewRectChanged || imageRectChanged) {
            startRect = this.randomCropRect(viewRect, resizedImage);
        }

        RectF endRect = this.randomCropRect(viewRect, resizedImage);
        this.currentTransition = new TransitionState(startRect, endRect, this.duration, this.interpolator);
        // Stores a copy, so later changes to the caller's RectF cannot affect the next comparison.
        this.lastRect = new RectF(viewRect);
        return this.currentTransition;
    }

    /**
     * Scales the image to fit the view's height when the view is relatively wider, and its width
     * otherwise. It then shrinks that size by a random zoom factor and places the crop at random
     * integer offsets. Example: a 1000x500 view and a 400x400 image give ratio 2 > 1, so zoomRect
     * is 500x500. A zoom of 0.875 then gives a 437.5-square crop, with dx = 562 and dy = 62.
     */
    public final RectF randomCropRect(RectF viewRect, RectF resizedImage) {
        RectF zoomRect;
        if (RectUtils.getAspectRatio(viewRect) > RectUtils.getAspectRatio(resizedImage)) {
            float zoomImageWidth = viewRect.height() / resizedImage.height() * resizedImage.width();
            zoomRect = new RectF(0.0F, 0.0F, zoomImageWidth, viewRect.height());
        } else {
            float zoomImageHeight = viewRect.width() / resizedImage.width() * resizedImage.height();
            zoomRect = new RectF(0.0F, 0.0F, viewRect.width(), zoomImageHeight);
        }

        // For example, a truncated random value of 0.5 gives 0.25 × 0.5 + 0.75 = 0.875. A value of
        // 0 gives 0.75.
        float zoomRatio = 0.25F * RectUtils.truncate(this.random.nextFloat(), 2) + 0.75F;
        float cropWidth = zoomRect.width() * zoomRatio;
        float cropHeight = zoomRect.height() * zoomRatio;
        int dx = (int)(viewRect.width() - cropWidth);
        int dy = (int)(viewRect.height() - cropHeight);
        // nextInt needs a positive bound. So when the crop is at least as wide or tall as the view
        // (dx or dy ≤ 0), that edge is pinned at 0.
        float cropLeft = (float)(dx > 0 ? this.random.nextInt(dx) : 0);
        float cropTop = (float)(dy > 0 ? this.random.nextInt(dy) : 0);
        return new RectF(cropLeft, cropTop, cropWidth + cropLeft, cropHeight + cropTop);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }
}
