/*
 * An app bar that can be restyled at runtime: when a Theme is applied, its background becomes the
 * color that the theme resolves for one fixed attribute id.
 */
package com.pelledex.gallery.view.theview.view;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.Theme;
import unnamed.ThemeUtils;
import unnamed.Themeable;

public class AppBarLayout extends android.support.design.widget.AppBarLayout implements Themeable {
    public AppBarLayout(Context context) {
        super(context);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void applyTheme(Theme theme) {

        setBackgroundColor(ThemeUtils.resolveColor(theme, 2130968576));

    }
}
