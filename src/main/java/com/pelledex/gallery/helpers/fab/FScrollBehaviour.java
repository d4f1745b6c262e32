/*
 * Floating action button behaviour that scales the button down to nothing while content scrolls
 * down and back to full size on any other scroll step. It claims every vertical nested scroll and
 * leaves other axes to the stock behaviour; the (Context, AttributeSet) constructor is the form
 * CoordinatorLayout needs to create it from a layout attribute.
 */
package com.pelledex.gallery.helpers.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FScrollBehaviour extends FloatingActionButton.Behavior
{
    public final Context context;

    public FScrollBehaviour(Context context, AttributeSet attributeSet)
    {
        super();
        this.context = context;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, final FloatingActionButton floatingActionButton, View view, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed)
    {
        super.onNestedScroll(coordinatorLayout, floatingActionButton, view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Shrink the button away while scrolling down, bring it back otherwise
        if (dyConsumed > 0)
        {
            // Accelerating out and decelerating in; clickability is switched together with the
            // scale so a shrunk button ignores taps.
            floatingActionButton.animate().scaleX(0.0F).scaleY(0.0F).setInterpolator(new AccelerateInterpolator(2.0F)).start();
            floatingActionButton.setClickable(false);
        } else
        {
            // A dyConsumed of 0, such as a scroll the list could not consume at its end, also
            // lands here and restores the button.
            floatingActionButton.animate().scaleX(1.0F).scaleY(1.0F).setInterpolator(new DecelerateInterpolator(2.0F)).start();
            floatingActionButton.setClickable(true);
        }

    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton floatingActionButton, View view, View viewd, int i)
    {
        boolean boo;
        // Always react to vertical scrolling
        if (i == 2)
        {
            boo = true;
        } else
        {
            // Horizontal and other axes get the superclass's answer.
            boo = super.onStartNestedScroll(coordinatorLayout, floatingActionButton, view, viewd, i);
        }

        return boo;
    }
}
