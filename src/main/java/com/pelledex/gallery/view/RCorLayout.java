/*
 * A frame layout that renders its children into an offscreen bitmap, then draws a corner mask over
 * that bitmap before copying it to the real canvas. The corner radius comes from the first
 * styleable attribute, in dp, and is converted to pixels once at construction. The mask is cached
 * and rebuilt only when the canvas size changes.
 */
package com.pelledex.gallery.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.pelledex.gallery.R;

public class RCorLayout extends FrameLayout {
    /**
     * Static, so it is shared by all instances: each instance built with attributes overwrites it,
     * and one built without attributes reuses the last value.
     */
    public static float cornerRadiusDp = 40f;
    public float cornerRadiusPx;
    public Bitmap maskBitmap;
    public Paint maskPaint;
    public Paint layerPaint;

    public RCorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * Yields an alpha-only bitmap that is opaque only in the corner areas outside the rounded
     * rectangle, because the rounded shape is cleared out of a full fill.
     */
    public final Bitmap createMaskBitmap(int width, int height) {
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);

        // Step 1: full white mask
        canvas.drawRect(0, 0, width, height, paint);

        // Step 2: cut transparent rounded area
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        RectF rect = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rect, cornerRadiusPx, cornerRadiusPx, paint);

        return mask;
    }

    public final void init(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.RCornerLayout);
            cornerRadiusDp = styledAttributes.getFloat(0, 40f);
            styledAttributes.recycle();
        }
        // At a display density of 2.0, 40 dp becomes 80 px.
        cornerRadiusPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, cornerRadiusDp, context.getResources().getDisplayMetrics());

        layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // ViewGroups skip their own drawing by default; clearing that flag lets this view's
        // drawing pass run.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        // A fresh bitmap the size of the canvas is allocated on every draw call.
        Bitmap offscreenBitmap = Bitmap.createBitmap(
                canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas offscreenCanvas = new Canvas(offscreenBitmap);

        super.draw(offscreenCanvas);

        // Built from the first frame's size and radius, and rebuilt whenever the size
        // changes.
        if (maskBitmap == null || maskBitmap.getWidth() != canvas.getWidth()
                || maskBitmap.getHeight() != canvas.getHeight()) {
            maskBitmap = createMaskBitmap(canvas.getWidth(), canvas.getHeight());
        }

        // The mask paint carries a CLEAR transfer mode, applied to the rendered content before it
        // reaches the real canvas.
        offscreenCanvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        canvas.drawBitmap(offscreenBitmap, 0, 0, layerPaint);
    }
}
