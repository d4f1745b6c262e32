/*
 * A FrameLayout that is measured square by passing its width measure spec in place of the height
 * spec.
 */
package com.pelledex.gallery.lib.ip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SFrameLayout extends FrameLayout {
    public SFrameLayout ( Context context ) {
        super ( context );
    }

    public SFrameLayout ( Context context , AttributeSet attrs ) {
        super ( context , attrs );
    }

    /**
     * The parent's height constraint is dropped entirely. For example, a 300 px exact width spec
     * yields a 300 px height.
     */
    @Override
    protected void onMeasure ( int widthMeasureSpec , int heightMeasureSpec ) {
        // Use the width for both dimensions so the layout is square
        super.onMeasure ( widthMeasureSpec , widthMeasureSpec );
    }



}
