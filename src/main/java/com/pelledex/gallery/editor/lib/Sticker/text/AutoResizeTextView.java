/*
 * Shrinks a text view's font until the text fits its padded box. setTextSize records the requested
 * size, in pixels, as the upper bound. adjustTextSize then steps down from that bound one pixel at
 * a time until the estimated wrapped height fits; it runs when the view's size changes or when
 * called directly.
 */
package com.pelledex.gallery.editor.lib.Sticker.text;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shrinks its text (from the size last set, down to a minimum) until the text
 * fits the view's width and height.
 */
public class AutoResizeTextView extends AppCompatTextView {

    /**
     * Upper bound in pixels; it starts as the size the view got from XML or the theme.
     */
    private float maxTextSize;
    private float minTextSize = 8f;
    private boolean sizeCacheEnabled;
    /**
     * Set while adjustTextSize runs, so a call re-entering from its own setTextSize returns at
     * once instead of resizing again.
     */
    private boolean resizing;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    public void setEnableSizeCache(boolean enabled) {
        sizeCacheEnabled = enabled;
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    @Override
    public void setTextSize(float size) {
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        super.setTextSize(size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            adjustTextSize();
        }
    }

    /** Picks the largest size from maxTextSize down that fits the text into the view. */
    public void adjustTextSize() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (resizing || width <= 0 || height <= 0 || getText() == null) {
            return;
        }
        resizing = true;
        TextPaint paint = new TextPaint(getPaint());
        String text = getText().toString();
        float size = maxTextSize;
        while (size > minTextSize) {
            paint.setTextSize(size);
            float textWidth = paint.measureText(text);
            // Lines are estimated as the single-line width divided by the view width, rounded up:
            // 500 px of text in a 200 px box counts as 3 lines.
            int lines = Math.max(1, (int) Math.ceil(textWidth / width));
            float textHeight = lines * (paint.getFontMetrics().bottom - paint.getFontMetrics().top);
            if (textHeight <= height && (lines == 1 || textWidth / lines <= width)) {
                break;
            }
            size -= 1f;
        }
        // The loop can step below the minimum: with a bound of 20.5 and a minimum of 8 it stops at
        // 7.5, which is raised back to 8. The size goes in as pixels.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, minTextSize));
        resizing = false;
    }
}
