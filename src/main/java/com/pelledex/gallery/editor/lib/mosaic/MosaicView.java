/*
 * Records finger strokes in image coordinates and paints each one by stroking its path with a
 * shader over the full-size effect bitmap chosen for it, so each painted pixel is the effect
 * image's pixel at that spot. onDraw maps those coordinates onto the fitted, centred image area on
 * screen. getMosaicBitmap replays the same strokes unscaled onto an image-size layer. Strokes only
 * start once setIsOperation(true) has been called and a non-empty resource map is set.
 */
package com.pelledex.gallery.editor.lib.mosaic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Mosaic screen's brush layer over the image: each stroke paints the chosen effect bitmap
 * (mosaic or blur, full image size) along the finger's path. getMosaicBitmap is the painted layer
 * at image size, transparent where nothing was painted.
 */
public class MosaicView extends View {

    /**
     * One stroke. Its effect is fixed when the finger goes down, so switching effect changes only
     * later strokes; width and path are in image pixels.
     */
    private static final class Stroke {
        final MosaicUtils.Effect effect;
        final float width;
        final Path path = new Path();

        Stroke(MosaicUtils.Effect effect, float width) {
            this.effect = effect;
            this.width = width;
        }
    }

    private final List<Stroke> strokes = new ArrayList<>();
    private Map<MosaicUtils.Effect, Bitmap> resources = new HashMap<>();
    private MosaicUtils.Effect effect = MosaicUtils.Effect.MOSAIC;
    private int imageWidth;
    private int imageHeight;
    private int brushWidth = 30;
    private boolean operation;
    private Stroke current;

    public MosaicView(Context context) {
        this(context, null);
    }

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether finger strokes paint. */
    public void setIsOperation(boolean operation) {
        this.operation = operation;
    }

    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }

    /**
     * Maps each Effect to its full-image bitmap. A stroke whose effect has no bitmap, or a
     * recycled one, is skipped when drawing.
     */
    public void setMosaicResource(Map resources) {
        this.resources = resources;
        invalidate();
    }

    public void setMosaicBrushWidth(int width) {
        brushWidth = width;
    }

    public void setMosaicEffect(MosaicUtils.Effect effect) {
        this.effect = effect;
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
        }
        invalidate();
    }

    public void clear() {
        strokes.clear();
        invalidate();
    }

    public Bitmap getMosaicBitmap() {
        Bitmap layer = Bitmap.createBitmap(Math.max(1, imageWidth), Math.max(1, imageHeight), Bitmap.Config.ARGB_8888);
        drawStrokes(new Canvas(layer));
        return layer;
    }

    private void drawStrokes(Canvas canvas) {
        for (Stroke stroke : strokes) {
            Bitmap source = resources.get(stroke.effect);
            if (source == null || source.isRecycled()) {
                continue;
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(stroke.width);
            // CLAMP tiling with a bitmap the size of the image makes each path point take the
            // effect pixel at the same image coordinate.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            canvas.drawPath(stroke.path, paint);
        }
    }

    private float scale() {
        if (imageWidth == 0 || imageHeight == 0 || getWidth() == 0 || getHeight() == 0) {
            return 1f;
        }
        // Fit-inside scale: a 2000x1000 image in a 1080x1920 view gives min(0.54, 1.92) = 0.54. It
        // returns 1 before layout or before setImageSize.
        return Math.min((float) getWidth() / imageWidth, (float) getHeight() / imageHeight);
    }

    private RectF imageRect() {
        float s = scale();
        float w = imageWidth * s;
        float h = imageHeight * s;
        // Continuing that example, the image area is 1080x540 with its top at (1920 - 540) / 2 =
        // 690.
        return new RectF((getWidth() - w) / 2f, (getHeight() - h) / 2f, (getWidth() + w) / 2f, (getHeight() + h) / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rect = imageRect();
        canvas.save();
        canvas.translate(rect.left, rect.top);
        canvas.scale(scale(), scale());
        drawStrokes(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!operation || resources.isEmpty()) {
            // Returning false passes touches on to views below while painting is off or no effect
            // bitmaps are set.
            return false;
        }
        RectF rect = imageRect();
        // Screen to image: a touch at (540, 960) becomes (540 / 0.54, (960 - 690) / 0.54) = (1000,
        // 500).
        float x = (event.getX() - rect.left) / scale();
        float y = (event.getY() - rect.top) / scale();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Dividing keeps the on-screen brush width constant: 30 screen pixels become about
                // 55.6 image pixels at scale 0.54.
                current = new Stroke(effect, brushWidth / scale());
                current.path.moveTo(x, y);
                // A tiny first segment lets a tap without movement still paint a round dot.
                current.path.lineTo(x + 0.1f, y + 0.1f);
                strokes.add(current);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(x, y);
                }
                break;
            default:
                // Up, cancel and any other action end the stroke; moves are ignored until the next
                // down.
                current = null;
                break;
        }
        invalidate();
        return true;
    }
}
