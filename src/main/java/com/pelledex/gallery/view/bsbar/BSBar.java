package com.pelledex.gallery.view.bsbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The seek bar of the colour match-rate dialog (dialog_color_match_rate): the dialog seeds it
 * with the current rate and reads getProgress() on OK.
 */
public class BSBar extends AppCompatSeekBar {

    public BSBar(Context context) {
        super(context);
    }

    public BSBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BSBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
