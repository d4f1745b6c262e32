/*
 * Keeps a handle view positioned in proportion to a RecyclerView's vertical scroll. Touches along
 * the scroller's own height jump the list to the matching adapter position. setViewProvider
 * supplies the handle and setRecyclerView the list; until both are set and the list has an
 * adapter, touches fall through.
 */
package com.pelledex.gallery.lib.fs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.DefaultScrollerViewProvider;

/**
 * Fast scroller beside a list: its handle follows the list's scroll position, and dragging along
 * the scroller jumps the list to the matching item.
 */
public class FS extends FrameLayout {
    private RecyclerView recyclerView;
    private View handle;

    public FS(Context context) {
        this(context, null);
    }

    public FS(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the handle draw outside the scroller's bounds.
        setClipChildren(false);
    }

    public void setViewProvider(DefaultScrollerViewProvider provider) {
        removeAllViews();
        // Replaces any earlier handle.
        handle = provider.provideHandleView(this);
        addView(handle);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                if (handle != null && range > 0) {
                    // Offset over scrollable range gives a 0..1 position. An offset of 500 in a
                    // range of 2000 is 0.25, which in an 800 px scroller with an 80 px handle
                    // places the handle at 0.25 * 720 = 180.
                    float proportion = rv.computeVerticalScrollOffset() / (float) range;
                    handle.setY(proportion * (getHeight() - handle.getHeight()));
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || recyclerView.getAdapter() == null || handle == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float proportion = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
            int count = recyclerView.getAdapter().getItemCount();
            // A touch halfway down a 100-item list gives round(0.5 * 99) = round(49.5) = 50.
            recyclerView.scrollToPosition(Math.round(proportion * (count - 1)));
            handle.setY(proportion * (getHeight() - handle.getHeight()));
            return true;
        }
        // Up is consumed too, so the gesture isn't passed on.
        return action == MotionEvent.ACTION_UP || super.onTouchEvent(event);
    }
}
