/*
 * Hides the bound custom floating action button when a nested scroll consumes downward movement
 * and shows it again when a scroll consumes upward movement. Every nested scroll is accepted, and
 * each scroll step is then judged by the sign of dyConsumed alone.
 */
package com.pelledex.gallery.helper.f;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.pelledex.gallery.view.theview.view.FloatingActionButton;

/**
 * A {@link CoordinatorLayout.Behavior} which hides a
 * {@link com.pelledex.gallery.view.theview.view.FloatingActionButton} while the content is scrolled down
 * and shows it again when the content is scrolled up.
 */
public class ScrollAwareFBehavior extends CoordinatorLayout.Behavior<FloatingActionButton> {

    /**
     * The (Context, AttributeSet) signature lets CoordinatorLayout build the behaviour from a
     * layout attribute; the attributes are not used.
     */
    public ScrollAwareFBehavior ( Context context , AttributeSet attrs ) {
        super ();
    }

    @Override
    public boolean onStartNestedScroll ( CoordinatorLayout coordinatorLayout , FloatingActionButton fab1 ,
                             View dependency , View child , int nestedScrollAxes ) {
        // Accepts every nested scroll on any axis, so horizontal scrolls also reach
        // onNestedScroll.
        return true ;
    }

    @Override
    public void onNestedScroll ( CoordinatorLayout coordinatorLayout , FloatingActionButton fab1 ,
                              View target , int dxConsumed , int dyConsumed ,
                              int dxUnconsumed , int dyUnconsumed ) {
        super.onNestedScroll ( coordinatorLayout , fab1 , target , dxConsumed ,
                dyConsumed , dxUnconsumed , dyUnconsumed );
        // hide() is asked for only while the button reports VISIBLE, and show() only while it does
        // not. A step with a dyConsumed of 0 changes nothing.
        if ( dyConsumed > 0 && fab1.getVisibility () == View.VISIBLE ) {
            fab1.hide ();
        } else if ( dyConsumed < 0 && fab1.getVisibility () != View.VISIBLE ) {
            fab1.show ();
        }
    }
}
