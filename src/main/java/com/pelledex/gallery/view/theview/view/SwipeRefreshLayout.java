/*
 * A swipe-to-refresh layout, built on SwipeRefreshBase, whose indicator color comes from a Theme.
 * applyTheme passes a single resolved color to setColorSchemeColors.
 */
package com.pelledex.gallery.view.theview.view;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.SwipeRefreshBase;
import unnamed.Theme;
import unnamed.ThemeUtils;
import unnamed.Themeable;

public class SwipeRefreshLayout extends SwipeRefreshBase implements Themeable {
    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void applyTheme(Theme theme) {

        setColorSchemeColors(ThemeUtils.resolveColor(theme, 2130968771));

    }
}
