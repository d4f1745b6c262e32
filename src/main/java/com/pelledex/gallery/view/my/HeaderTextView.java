/*
 * A text view that recolours itself with the theme's accent colour whenever applyTheme is called
 * on it.
 */
package com.pelledex.gallery.view.my;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelledex.gallery.R;

import unnamed.BaseActivity3;
import unnamed.ThemeHelper;
import unnamed.ThemeAware;

public class HeaderTextView extends AppCompatTextView implements ThemeAware {
    public HeaderTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The colour comes from the passed activity's theme, not from this view's own context.
     */
    @Override
    public void applyTheme(BaseActivity3 activity) {
        setTextColor(ThemeHelper.INSTANCE.resolveColor(activity, R.attr.colorAccent));
    }

    public HeaderTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
