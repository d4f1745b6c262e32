/*
 * Shrinks the floating action button to zero scale when a nested scroll moves the content down and
 * grows it back to full scale on any other vertical scroll step. Only vertical scrolls are
 * accepted in onStartNestedScroll, and onNestedScroll starts a new scale animation on every step.
 */
package com.pelledex.gallery.helper.f;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

/**
 * Scales the floating action button out while scrolling down and back in while scrolling up.
 */

public class FScrollBehaviour extends FloatingActionButton.Behavior {

    /**
     * The (Context, AttributeSet) signature lets CoordinatorLayout create this behaviour from a
     * layout attribute; the body is empty, so the attributes are never read.
     */
    public FScrollBehaviour ( Context context , AttributeSet attrs ) { }

    /**
     * The test is exact equality, so a scroll that reports both axes at once is not accepted.
     */
    @Override
    public boolean onStartNestedScroll ( CoordinatorLayout coordinatorLayout , FloatingActionButton child , View directTargetChild , View target , int nestedScrollAxes ) {
        // Ensure we react to vertical scrolling
        return nestedScrollAxes == View.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll ( CoordinatorLayout coordinatorLayout , FloatingActionButton child , View target , int dxConsumed , int dyConsumed , int dxUnconsumed , int dyUnconsumed ) {
        super.onNestedScroll ( coordinatorLayout , child , target , dxConsumed , dyConsumed , dxUnconsumed , dyUnconsumed );

        // A dyConsumed of zero or less takes the else branch, so a step that consumed nothing also
        // restores the full size. Shrinking accelerates and growing decelerates.
        if ( dyConsumed > 0 ) {
            // User is scrolling down
            child.animate().scaleX ( 0f ).scaleY ( 0f ).setInterpolator ( new AccelerateInterpolator ( 2f ) ).start ();
        } else {
            // User is scrolling up
            child.animate().scaleX ( 1f ).scaleY ( 1f ).setInterpolator ( new DecelerateInterpolator ( 2f ) ).start ();
        }
    }
}
