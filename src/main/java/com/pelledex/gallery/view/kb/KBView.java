package com.pelledex.gallery.view.kb;

import android.content.Context;
import android.util.AttributeSet;

import com.flaviofaria.kenburnsview.KenBurnsView;

/**
 * The About header's name for KenBurnsView (com.flaviofaria:kenburnsview, served by Maven
 * Central): an image view that slowly pans and zooms its picture.
 */
public class KBView extends KenBurnsView {

    public KBView(Context context) {
        super(context);
    }

    public KBView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KBView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
