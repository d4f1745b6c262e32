/*
 * A card view that recolors its card background from a Theme in applyTheme. The one- and
 * two-argument constructors chain down to the three-argument one, passing null attributes and a
 * zero default style.
 */
package com.pelledex.gallery.view.theview.view;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.Theme;
import unnamed.ThemeUtils;
import unnamed.Themeable;

public class CardView extends android.support.v7.widget.CardView implements Themeable {
    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    public void applyTheme(Theme theme) {
        setCardBackgroundColor(ThemeUtils.resolveColor(theme, 2130968582));
    }
}
