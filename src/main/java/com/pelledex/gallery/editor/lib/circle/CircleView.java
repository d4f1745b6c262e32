package com.pelledex.gallery.editor.lib.circle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The Mosaic screen's brush-size button: a ring with a dot filled to the given part of it. */
public class CircleView extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float fillRadius = 0.5f;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        ring.setColor(Color.DKGRAY);
        fill.setColor(Color.DKGRAY);
    }

    /** fraction (0..1) of the ring's radius that the dot fills. */
    public void setFillRadius(float fraction) {
        fillRadius = fraction;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f - ring.getStrokeWidth();
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, ring);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius * fillRadius, fill);
    }
}
