/*
 * Image view that reads a style index from the Themeable XML attributes when it is built, and on
 * applyTheme uses it to choose between a transparent background and a theme color.
 */
package com.pelledex.gallery.view.theview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import unnamed.AppTheme;
import unnamed.R;
import unnamed.ThemeAware;
import unnamed.ThemeUtils;

public class StatImageView extends AppCompatImageView implements ThemeAware {
    /**
     * Stays 0 when no attributes are given or the XML omits it, which gives a transparent
     * background in applyTheme.
     */
    int styleIndex = 0;

    public StatImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public StatImageView(Context context) {
        this(context, null);
        readAttributes(context, null);
    }

    public StatImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        readAttributes(context, attrs);
    }

    /**
     * Reads entry 0 of Themeable, keeping the current styleIndex as the fallback, then recycles
     * the TypedArray.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attr = getContext().obtainStyledAttributes(
                    attrs, R.styleable.Themeable);
            styleIndex = attr.getInt(0, styleIndex);
            attr.recycle();
        }
    }

    @Override
    public void applyTheme(AppTheme theme) {
        // Only style 6 gets a themed background; everything else is transparent
        if (styleIndex != 6)
            setBackgroundColor(0);
        else
            setBackgroundColor(ThemeUtils.getColor(theme, 2130968606));
    }
}
