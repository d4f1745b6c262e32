package com.pelledex.gallery.lib.lockview.pinlockview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of dots showing how many PIN digits have been entered (the pinlockview library's
 * IndicatorDots). Type 0 shows pinLength dots and fills them; types 1 and 2 show one dot per
 * entered digit.
 */
public class IndicatorDots extends LinearLayout {
    private int pinLength = 4;
    private int indicatorType = 0;
    private int filled = 0;
    private final int dotSize;
    private final int dotSpacing;

    public IndicatorDots(Context context) {
        this(context, null);
    }

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = (int) (14 * density);
        dotSpacing = (int) (8 * density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        rebuild();
    }

    public void setIndicatorType(int type) {
        indicatorType = type;
        rebuild();
    }

    public int getIndicatorType() {
        return indicatorType;
    }

    public void setPinLength(int length) {
        pinLength = length;
        rebuild();
    }

    public int getPinLength() {
        return pinLength;
    }

    /** Shows that length digits have been entered. */
    public void updateDot(int length) {
        filled = length;
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        int count = indicatorType == 0 ? pinLength : filled;
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setStroke(Math.max(1, dotSize / 8), Color.WHITE);
            shape.setColor(i < filled ? Color.WHITE : Color.TRANSPARENT);
            dot.setBackground(shape);
            LayoutParams lp = new LayoutParams(dotSize, dotSize);
            lp.setMargins(dotSpacing / 2, 0, dotSpacing / 2, 0);
            addView(dot, lp);
        }
    }
}
