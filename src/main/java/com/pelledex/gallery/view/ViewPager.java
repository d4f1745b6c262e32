/*
 * A ViewPager whose swipe paging can be turned off. When it is off, touches are neither
 * intercepted nor handled, so swipes leave the page unchanged. Exceptions from the parent's
 * intercept are reported and treated as not intercepted.
 */
package com.pelledex.gallery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import unnamed.ErrorLogger;

public class ViewPager extends androidx.viewpager.widget.ViewPager {
    public boolean pagingEnabled = true;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (pagingEnabled) {
            try {
                return super.onInterceptTouchEvent(e);
            } catch (Exception exception) {
                // The exception is reported with a false flag, and the gesture stays with the
                // child views.
                ErrorLogger.Companion.report(exception, false);
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (pagingEnabled) {
            return super.onTouchEvent(e);
        }
        return false;
    }

    public void setPagingEnabled(boolean z) {
        pagingEnabled = z;
    }
}
