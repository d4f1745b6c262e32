/*
 * Describes a target by its View, a Point, a Rect, and the view's top, bottom, left, right, width
 * and height.
 */
package com.pelledex.gallery.lib.spotlight.target;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

public interface Target {
    View getView();

    Point getPoint();

    Rect getRect();

    int getViewTop();

    int getViewBottom();

    int getViewLeft();

    int getViewRight();

    int getViewWidth();

    int getViewHeight();

}
