/*
 * RecyclerView grid layout manager that lays out children exactly like its superclass but catches
 * any exception thrown during that pass and hands it to ErrorLogger, passing false as the second
 * argument, instead of letting it propagate.
 */
package com.pelledex.gallery.helpers.recycleview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.ErrorLogger;

public class GridLayoutManager extends androidx.recyclerview.widget.GridLayoutManager
{

    /**
     * The int is the span count passed straight to the superclass.
     */
    public GridLayoutManager(Context context, int i)
    {
        super(context, i);
    }

    public GridLayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // If this throws, the pass ends with whatever the superclass had laid out before the
            // failure.
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            // Report layout failures instead of crashing
            ErrorLogger.INSTANCE.logException(e,false);
        }
    }


}
