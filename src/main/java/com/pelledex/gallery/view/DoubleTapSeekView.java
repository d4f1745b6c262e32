/*
 * A double-tap seek indicator that fades a row of three arrow icons one after another, then fades
 * a seconds label. setType picks the arrow image and sets the direction, which sets which icon
 * fades first; setInterval sets the label. playAnimation shows the view and runs the fades, and
 * VisibilityResetListener hides it again when they end. Visibility doubles as the busy flag: while
 * the view is visible a new playAnimation call is refused.
 */
package com.pelledex.gallery.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelledex.gallery.R;

public class DoubleTapSeekView extends RelativeLayout {
    public SeekDirection seekDirection;
    public TextView seekText;
    public ImageView seekIcon1, seekIcon2, seekIcon3;

    public DoubleTapSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Inflates the layout into this view and keeps the three icons and the label. The icons start
     * fully transparent, so nothing shows until an animator jumps them to alpha 1.
     */
    public final void initViews() {
        inflate(getContext(), R.layout.layout_double_tap_seeking, this);
        seekIcon1 = findViewById(R.id.iv_icon1);
        seekIcon2 = findViewById(R.id.iv_icon2);
        seekIcon3 = findViewById(R.id.iv_icon3);
        seekText = findViewById(R.id.tv_text);

        seekIcon1.setAlpha(0f);
        seekIcon2.setAlpha(0f);
        seekIcon3.setAlpha(0f);
    }

    /**
     * Returns false without doing anything while the view is visible, which is the case from one
     * call until its animation ends. Fade starts are 0, 200 and 300 ms for the icons, each lasting
     * 400 ms, and 400 ms for the label over 300 ms, so a run spans 700 ms.
     */
    public boolean playAnimation() {
        if (this.getVisibility() == VISIBLE) {
            return false;
        }

        this.setVisibility(VISIBLE);
        seekText.setAlpha(1.0F);

        ObjectAnimator animator1;
        ObjectAnimator animator2;
        ObjectAnimator animator3;

        // For RW the order is reversed, icon3 first then icon1, so the ripple runs the opposite
        // way to FF.
        if (seekDirection == SeekDirection.RW) {
            animator1 = ObjectAnimator.ofFloat(seekIcon3, "alpha", 1f, 0f);
            animator2 = ObjectAnimator.ofFloat(seekIcon2, "alpha", 1f, 0f);
            animator3 = ObjectAnimator.ofFloat(seekIcon1, "alpha", 1f, 0f);
        } else {
            animator1 = ObjectAnimator.ofFloat(seekIcon1, "alpha", 1f, 0f);
            animator2 = ObjectAnimator.ofFloat(seekIcon2, "alpha", 1f, 0f);
            animator3 = ObjectAnimator.ofFloat(seekIcon3, "alpha", 1f, 0f);
        }

        ObjectAnimator animator4 = ObjectAnimator.ofFloat(seekText, "alpha", 1f, 0f);
        animator1.setDuration(400);
        animator2.setDuration(400).setStartDelay(200);
        animator3.setDuration(400).setStartDelay(300);
        animator4.setDuration(300).setStartDelay(400);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animator1, animator2, animator3, animator4);
        animatorSet.start();
        // Added after start but still gets onAnimationEnd, which fires only when the 700 ms run
        // ends.
        animatorSet.addListener(new VisibilityResetListener(this));
        return true;
    }

    public void setInterval(int interval) {
        // For an interval of 10 the label becomes "10 " followed by the string resource text.
        this.seekText.setText(interval + " " + getContext().getString(R.string.second));
    }

    /**
     * Stores the direction that playAnimation reads for icon order, and sets the same image on all
     * three icons.
     */
    public void setType(SeekDirection seekDirection) {
        this.seekDirection = seekDirection;
        int res;

        if (seekDirection == SeekDirection.RW) {
            res = R.drawable.play_ico_rw;
        } else if (seekDirection == SeekDirection.FF) {
            res = R.drawable.play_ico_ff;
        } else {
            res = -1;
        }

        seekIcon1.setImageResource(res);
        seekIcon2.setImageResource(res);
        seekIcon3.setImageResource(res);
    }

    public enum SeekDirection {
        RW, FF;

        /**
         * Gives both constants in declaration order, RW then FF.
         */
        public static SeekDirection[] allValues() {
            return new SeekDirection[]{RW, FF};
        }
    }

    public class VisibilityResetListener implements Animator.AnimatorListener {
        public final DoubleTapSeekView owner;

        public VisibilityResetListener(DoubleTapSeekView owner) {
            this.owner = owner;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        /**
         * Drops the listeners from the finished set and hides the owner, so the next playAnimation
         * call passes its visibility check.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            animation.removeAllListeners();
            owner.setVisibility(View.INVISIBLE);
        }
    }
}
