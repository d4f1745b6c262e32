/*
 * Coordinator behaviour that hides a floating action button when content scrolls down and shows it
 * again when content scrolls up. The generic callbacks cast the child to FloatingActionButton and
 * delegate to the typed handleNestedScroll and shouldStartNestedScroll, so the behaviour works
 * only when attached to such a button.
 */
package com.pelledex.gallery.helpers.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ScrollAwareFBehavior extends CoordinatorLayout.Behavior {
    public ScrollAwareFBehavior(Context paramContext, AttributeSet paramAttributeSet) {}

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout paramCoordinatorLayout, View paramView1, View paramView2, View paramView3, int paramInt)
    {
      // Since shouldStartNestedScroll returns true, nested scrolls on every axis are accepted.
      return shouldStartNestedScroll(paramCoordinatorLayout, (FloatingActionButton)paramView1, paramView2, paramView3, paramInt);
    }

    public void handleNestedScroll(CoordinatorLayout paramCoordinatorLayout, FloatingActionButton paramFloatingActionButton, View paramView, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
    {
      super.onNestedScroll(paramCoordinatorLayout, paramFloatingActionButton, paramView, paramInt1, paramInt2, paramInt3, paramInt4);
      // Example: dy 12 with the button visible hides it; dy -12 with it not visible shows it; dy 0
      // changes nothing.
      if ((paramInt2 > 0) && (paramFloatingActionButton.getVisibility() == 0)) {
        paramFloatingActionButton.hide(new FloatingActionButton.OnVisibilityChangedListener() {
          @Override
          public void onHidden(FloatingActionButton fab) {
            super.onHidden(fab);
            // Marked INVISIBLE once hidden so that the not-visible test in the show branch matches
            // on the next upward scroll.
            fab.setVisibility(View.INVISIBLE);
          }
        });
      } else if ((paramInt2 < 0) && (paramFloatingActionButton.getVisibility() != 0)) {
        paramFloatingActionButton.show();
      }
    }

    public boolean shouldStartNestedScroll(CoordinatorLayout paramCoordinatorLayout, FloatingActionButton paramFloatingActionButton, View paramView1, View paramView2, int paramInt)
    {
      return true;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout paramCoordinatorLayout, View paramView1, View paramView2, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
    {
      // The cast throws if the behaviour's child is not a FloatingActionButton.
      handleNestedScroll(paramCoordinatorLayout, (FloatingActionButton)paramView1, paramView2, paramInt1, paramInt2, paramInt3, paramInt4);
    }
}
