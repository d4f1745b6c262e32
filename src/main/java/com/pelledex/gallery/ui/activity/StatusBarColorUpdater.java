/*
 * Copies each animated Integer colour onto the activity window's status bar on every frame, doing
 * nothing below API 21.
 */
package com.pelledex.gallery.ui.activity;

import android.animation.ValueAnimator;
import android.os.Build;

class StatusBarColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    Activity activity;

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (Build.VERSION.SDK_INT >= 21) {
            this.activity.getWindow().setStatusBarColor((Integer) valueAnimator.getAnimatedValue());
        }
    }
}
