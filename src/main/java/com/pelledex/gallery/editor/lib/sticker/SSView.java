/*
 * Keeps a list of sticker layers whose matrices are in view coordinates, drawn in list order over
 * the image scaled to fit the view. A touch selects the topmost sticker under the finger or
 * deletes the selected one from its red dot. One finger drags the selection; two scale and rotate
 * it about its bounds' centre, each change posted onto the sticker's own matrix. mergeStickers
 * inverts the same fit mapping so stickers land at the matching spot on the full-size image. Both
 * it and setStick use the view's current size.
 */
package com.pelledex.gallery.editor.lib.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapSticker;
import unnamed.StickerLayer;

/**
 * The sticker canvas: the image fitted into the view, and stickers over it. A tap selects a
 * sticker (framed, with a delete dot at its top-left corner); one finger drags it, two fingers
 * scale and turn it. mergeStickers draws the stickers onto the full-size image.
 */
public class SSView extends View {

    public interface OnStickerDeleteListener {
        void onStickerDeleted(StickerLayer layer);
    }

    private final List<StickerLayer> stickers = new ArrayList<>();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap image;
    private final Matrix imageMatrix = new Matrix();
    private int canvasWidth;
    private int canvasHeight;
    /**
     * Sizes are in pixels. The defaults apply as they stand; the setters below multiply by screen
     * density.
     */
    private float iconRadius = 11f;
    private float iconPadding = 8f;
    private float maxStickerSize = 150f;
    /**
     * Limits shrinking: a pinch is ignored once the sticker would fall below 1 / minScale / 4 of
     * its own width, which is 1/6 for the default 1.5.
     */
    private float minScale = 1.5f;
    private StickerLayer selected;
    private OnStickerDeleteListener deleteListener;
    /**
     * Last single-finger position and last two-finger distance and angle; each move applies only
     * the change since these.
     */
    private float lastX;
    private float lastY;
    private float lastDistance;
    private float lastAngle;

    public SSView(Context context) {
        this(context, null);
    }

    public SSView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
        iconPaint.setColor(Color.RED);
    }

    public SSView setIconRadius(float radius) {
        iconRadius = radius * getResources().getDisplayMetrics().density;
        return this;
    }

    public SSView setIconPadding(float padding) {
        iconPadding = padding * getResources().getDisplayMetrics().density;
        return this;
    }

    public SSView setMaxStickerSize(float size) {
        maxStickerSize = size * getResources().getDisplayMetrics().density;
        return this;
    }

    public SSView setMinScale(float scale) {
        minScale = scale;
        return this;
    }

    public void setOnStickDelListener(OnStickerDeleteListener listener) {
        deleteListener = listener;
    }

    public void setCanvasSize(int width, int height) {
        canvasWidth = width;
        canvasHeight = height;
        // Relayout so onMeasure picks up the new size.
        requestLayout();
    }

    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        invalidate();
    }

    /** Adds a sticker in the middle of the view, no larger than the maximum sticker size. */
    public void setStick(BitmapSticker sticker) {
        // Only shrinks, never enlarges: a 600x300 sticker with a 150 px limit gets scale 0.25, so
        // 150x75. It is then centred, with its left edge at (1080 - 150) / 2 = 465 in a 1080-wide
        // view.
        float scale = Math.min(1f, maxStickerSize / Math.max(sticker.getWidth(), sticker.getHeight()));
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f,
                (getHeight() - sticker.getHeight() * scale) / 2f);
        stickers.add(sticker);
        selected = sticker;
        invalidate();
    }

    public void clearStickers() {
        stickers.clear();
        selected = null;
        invalidate();
    }

    public void clearSelection() {
        selected = null;
    }

    /** Draws the stickers onto a copy of the full-size image, mapped from the view's scale. */
    public Bitmap mergeStickers(Bitmap source) {
        // Stickers are drawn onto a mutable copy, so source itself is not drawn on.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Matrix toImage = new Matrix();
        // fitMatrix maps image to view, and its inverse maps view to image. For a 4000x3000 image
        // in a 1000x1000 view the fit is scale 0.25 with a 125 px top offset. A sticker point at
        // view (500, 500) therefore lands at image (500 * 4, (500 - 125) * 4) = (2000, 1500).
        fitMatrix(result.getWidth(), result.getHeight()).invert(toImage);
        canvas.concat(toImage);
        for (StickerLayer sticker : stickers) {
            sticker.draw(canvas);
        }
        return result;
    }

    /** Writes the bitmap as PNG to path and returns path. */
    public String exportBitmap(Bitmap bitmap, String path) throws IOException {
        // try-with-resources closes the stream even when compress throws; the exception still
        // reaches the caller.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return path;
    }

    public void release() {
        for (StickerLayer sticker : stickers) {
            sticker.release();
        }
        stickers.clear();
        // Only the reference is dropped; the bitmap is not recycled here.
        image = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (canvasWidth > 0 && canvasHeight > 0) {
            // The canvas size is a preferred size, still bounded by the parent's measure specs.
            setMeasuredDimension(resolveSize(canvasWidth, widthMeasureSpec), resolveSize(canvasHeight, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private Matrix fitMatrix(int width, int height) {
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, width, height), new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image != null && !image.isRecycled()) {
            // Recomputed on every draw so the fit follows the current view size.
            imageMatrix.set(fitMatrix(image.getWidth(), image.getHeight()));
            canvas.drawBitmap(image, imageMatrix, null);
        }
        for (StickerLayer sticker : stickers) {
            sticker.draw(canvas);
        }
        if (selected != null) {
            RectF bounds = selected.getBounds();
            // The negative inset grows the frame by the padding on each side, and the delete dot
            // sits on its top-left corner.
            bounds.inset(-iconPadding, -iconPadding);
            canvas.drawRect(bounds, framePaint);
            canvas.drawCircle(bounds.left, bounds.top, iconRadius, iconPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (selected != null) {
                    RectF bounds = selected.getBounds();
                    bounds.inset(-iconPadding, -iconPadding);
                    // A touch within 1.5 times the dot's radius deletes, so one slightly off the
                    // dot still counts. This check runs before selection, so the dot wins over a
                    // sticker underneath it.
                    if (Math.hypot(event.getX() - bounds.left, event.getY() - bounds.top) <= iconRadius * 1.5f) {
                        StickerLayer removed = selected;
                        stickers.remove(removed);
                        selected = null;
                        if (deleteListener != null) {
                            deleteListener.onStickerDeleted(removed);
                        }
                        invalidate();
                        return true;
                    }
                }
                selected = null;
                // Searching from the end picks the sticker drawn last, the one on top. A touch on
                // no sticker leaves nothing selected.
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    if (stickers.get(i).contains(event.getX(), event.getY())) {
                        selected = stickers.get(i);
                        break;
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Baselines are set when the second finger lands, so the first pinch move compares
                // against them rather than against stale values.
                if (event.getPointerCount() == 2) {
                    lastDistance = distance(event);
                    lastAngle = angle(event);
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() == 2) {
                    // With two pointers, index 0 or 1 leaves and 1 - index is the finger that
                    // stays. Its position becomes the drag origin so the sticker doesn't jump.
                    int remaining = 1 - event.getActionIndex();
                    lastX = event.getX(remaining);
                    lastY = event.getY(remaining);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (selected == null) {
                    return true;
                }
                if (event.getPointerCount() >= 2) {
                    float d = distance(event);
                    float a = angle(event);
                    RectF bounds = selected.getBounds();
                    // A zero baseline distance means no scaling on this move.
                    float scale = lastDistance > 0 ? d / lastDistance : 1f;
                    float current = bounds.width() / selected.getWidth();
                    if (current * scale < 1f / minScale / 4f) {
                        scale = 1f;
                    }
                    // Scale and rotation pivot on the bounds' centre as it was before this move.
                    selected.matrix.postScale(scale, scale, bounds.centerX(), bounds.centerY());
                    selected.matrix.postRotate(a - lastAngle, bounds.centerX(), bounds.centerY());
                    lastDistance = d;
                    lastAngle = a;
                } else {
                    selected.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                return true;
            default:
                // Returning true keeps the gesture's later events coming to this view.
                return true;
        }
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
