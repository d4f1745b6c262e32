/*
 * A ScrollView whose background color comes from a Theme, picked by a variant integer set in XML
 * through the Themeable styleable. The variant is read at construction. applyTheme maps 0, 1 or
 * any other value to one of three color attribute ids and applies the resolved color.
 */
package com.pelledex.gallery.view.theview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import unnamed.R;
import unnamed.Theme;
import unnamed.ThemeUtils;
import unnamed.Themeable;

public class ScrollView extends android.widget.ScrollView implements Themeable {
    /**
     * Default variant, used when no attribute set is given or the attribute is absent.
     */
    int themeVariant = 0;

    public ScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public ScrollView(Context context) {
        this(context, null);
        readAttributes(context, null);
    }

    public ScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Views created from code have no attribute set, so nothing is read and the variant keeps
        // its current value.
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.Themeable);
            themeVariant = array.getInt(0, themeVariant);
            // The TypedArray is recycled right after the single read.
            array.recycle();
        }
    }

    @Override
    public void applyTheme(Theme theme) {

        // background color attribute picked by the view's theme variant
        int variant =2130968583;
        // Values other than 0 and 1 match no case and keep the initial attribute id.
        switch (themeVariant){
            case 0:
                variant =2130968585;
                break;
            case 1:
                variant =2130968586;
                break;
        }

        setBackgroundColor(ThemeUtils.resolveColor(theme, variant));

    }
}
