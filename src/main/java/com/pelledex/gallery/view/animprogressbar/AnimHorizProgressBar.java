package com.pelledex.gallery.view.animprogressbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar that can run to a value over a set duration, telling a listener of each
 * step and of the end (the viewer's slideshow advances on the end).
 */
public class AnimHorizProgressBar extends ProgressBar {

    public interface AnimateProgressListener {
        void onAnimationProgress(int progress, int max);

        void onAnimationEnd(int progress, int max);
    }

    private long animDuration = 1000L;
    private ValueAnimator animator;
    private AnimateProgressListener listener;

    public AnimHorizProgressBar(Context context) {
        this(context, null);
    }

    public AnimHorizProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setAnimDuration(long duration) {
        animDuration = duration;
    }

    public void setAnimateProgressListener(AnimateProgressListener listener) {
        this.listener = listener;
    }

    /** Animates from the current progress to progress; a running animation is dropped without an end. */
    public void setProgressWithAnim(int progress) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(getProgress(), progress).setDuration(animDuration);
        animator.addUpdateListener(animation -> {
            setProgress((Integer) animation.getAnimatedValue());
            if (listener != null) listener.onAnimationProgress(getProgress(), getMax());
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) listener.onAnimationEnd(getProgress(), getMax());
            }
        });
        animator.start();
    }
}
