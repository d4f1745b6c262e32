/*
 * Text view that reads a style index from the Themeable XML attributes when it is built, and on
 * each applyTheme call maps that index to a theme color attribute and sets the text color from it.
 */
package com.pelledex.gallery.view.theview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import unnamed.AppTheme;
import unnamed.R;
import unnamed.ThemeAware;
import unnamed.ThemeUtils;

public class TextView extends AppCompatTextView implements ThemeAware {
    /**
     * Stays 0 unless the XML sets it, and 0 selects the same color as style 1.
     */
    int styleIndex = 0;

    public TextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public TextView(Context context) {
        this(context, null);
        readAttributes(context, null);
    }

    public TextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        readAttributes(context, attrs);
    }

    /**
     * Null attributes leave styleIndex unchanged; otherwise entry 0 of Themeable replaces it,
     * falling back to the current value.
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
        // Pick the theme color attribute for the configured style
        int resId = 2130968588;
        // Style 2 and any value other than 0, 1, 3, 4 or 5 take the default branch, so styleIndex
        // 2 and 7 get the same color.
        switch (styleIndex) {
            case 0:
            case 1:
                resId = 2130968588;
                break;
            case 3:
                resId = 2130968612;
                break;
            case 4:
                resId = 2130968621;
                break;
            case 5:
                resId = 2130968613;
                break;
            default:
                resId = 2130968614;
                break;
        }
        setTextColor(ThemeUtils.getColor(theme, resId));
    }

}
