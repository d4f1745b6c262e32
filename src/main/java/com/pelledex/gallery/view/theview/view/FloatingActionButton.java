/*
 * A floating action button restyled from a Theme: applyTheme sets its fill tint and its ripple
 * color, each from its own fixed attribute id.
 */
package com.pelledex.gallery.view.theview.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import unnamed.Theme;
import unnamed.ThemeUtils;
import unnamed.Themeable;

public class FloatingActionButton extends android.support.design.widget.FloatingActionButton implements Themeable {
    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void applyTheme(Theme theme) {
        // ColorStateList.valueOf wraps the single resolved color, so pressed, disabled and default
        // states all get the same fill. Touch feedback therefore differs only through the ripple
        // color set next.
        setBackgroundTintList(ColorStateList.valueOf(ThemeUtils.resolveColor(theme, 2130968576)));
        setRippleColor(ThemeUtils.resolveColor(theme, 2130968613));
    }
}
