/*
 * Keeps an expandable view's expanded flag and component id hint, and saves them to or restores
 * them from a Bundle under matching keys. Restoring an expanded state also notifies the view's
 * parent when that parent is a CoordinatorLayout.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** Hosts expanded state for an ExpandableView. */
public final class ExpandableState {

  public final View view;
  public boolean expanded = false;
  public int expandedComponentIdHint = 0;

  public ExpandableState(ExpandableView expandableView) {
    // The argument must also be a View, or this cast throws ClassCastException.
    view = (View) expandableView;
  }

  public int getExpandedComponentIdHint() {
    return expandedComponentIdHint;
  }

  public boolean isExpanded() {
    return expanded;
  }

  /** Restores the state from the given bundle. */
  public void restoreState(Bundle savedState) {
    // Missing keys fall back to collapsed and a hint of 0.
    expanded = savedState.getBoolean("expanded", false);
    expandedComponentIdHint = savedState.getInt("expandedComponentIdHint", 0);
    if (expanded) {
      notifyParent();
    }
  }

  public final void notifyParent() {
    ViewParent parent = view.getParent();
    // Parents of any other type get no call.
    if (parent instanceof CoordinatorLayout) {
      ((CoordinatorLayout) parent).f(view);
    }
  }

  /** Saves the state into a new bundle. */
  public Bundle saveState() {
    Bundle savedState = new Bundle();
    savedState.putBoolean("expanded", expanded);
    savedState.putInt("expandedComponentIdHint", expandedComponentIdHint);
    return savedState;
  }

  public void setExpandedComponentIdHint(int componentIdHint) {
    expandedComponentIdHint = componentIdHint;
  }
}
