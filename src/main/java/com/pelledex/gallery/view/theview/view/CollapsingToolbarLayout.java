/*
 * A collapsing toolbar whose colors follow a Theme when applyTheme is called; title styling comes
 * from resources instead.
 */
package com.pelledex.gallery.view.theview.view;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.Theme;
import unnamed.ThemeUtils;
import unnamed.Themeable;

public class CollapsingToolbarLayout extends android.support.design.widget.CollapsingToolbarLayout implements Themeable {
    public CollapsingToolbarLayout(Context context) {
        super(context);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void applyTheme(Theme theme) {
        // Background and content scrim resolve the same attribute id, so the scrim laid over
        // content while collapsed has the same color as the background.
        setBackgroundColor(ThemeUtils.resolveColor(theme, 2130968576));
        setContentScrimColor(ThemeUtils.resolveColor(theme, 2130968576));
        // Expanded and collapsed titles share one fixed text appearance style id, which does not
        // depend on the Theme passed in.
        setExpandedTitleTextAppearance(2131755221);
        setCollapsedTitleTextAppearance(2131755221);
    }
}
