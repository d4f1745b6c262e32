/*
 * Gives a RecyclerView grid layout animations that know each child's row and column, so a grid
 * animation can stagger items across the grid. It only does this when an adapter is set and the
 * layout manager is a GridLayoutManager; in every other case, and on any exception, it hands off
 * to the RecyclerView default.
 */
package com.pelledex.gallery.view.my;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridRecyclerView extends RecyclerView {
    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        LayoutManager layoutManager = getLayoutManager();
        if (getAdapter() == null || !(layoutManager instanceof GridLayoutManager)) {
            super.attachLayoutAnimationParameters(child, params, index, count);
            return;
        }
        // A cast failure lands in the catch, for example when the params already hold non-grid
        // animation parameters; the default then runs instead.
        try {
            GridLayoutAnimationController.AnimationParameters animationParams = (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;
            if (animationParams == null) {
                animationParams = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParams;
            }
            animationParams.count = count;
            animationParams.index = index;
            int columns = ((GridLayoutManager) layoutManager).getSpanCount();
            animationParams.columnsCount = columns;
            // This is the ceiling of count / columns. With count 7 and columns 3 there are 3 rows.
            // Index 6 maps to column 2, row 2, and index 0 also maps to column 2, but row 0. Index
            // 1 maps to column 0, row 1, so a short row sits at the top.
            int rows = animationParams.rowsCount = (count + columns - 1) / columns;
            // Grid position is counted back from the last item
            int invertedIndex = (count - 1) - index;
            animationParams.column = (columns - 1) - (invertedIndex % columns);
            animationParams.row = (rows - 1) - (invertedIndex / columns);
        } catch (Exception e) {
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }
}
