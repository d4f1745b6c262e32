/*
 * A text view for headers whose text color follows a Theme. Its shorter constructors pass null
 * attributes and a zero default style down to the three-argument AppCompatTextView constructor.
 */
package com.pelledex.gallery.view.theview.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import unnamed.Theme;
import unnamed.ThemeUtils;
import unnamed.Themeable;

public class HeaderTextView extends AppCompatTextView implements Themeable {

    public HeaderTextView(Context context) {
        this(context, null);
    }

    public HeaderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void applyTheme(Theme theme) {
        // Only the text color is changed here; size, font and background stay as set in layout or
        // style.
        setTextColor(ThemeUtils.resolveColor(theme, 2130968764));
    }
}
