package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * Opens the pager at an item, zooming from that item's thumbnail in the list, and closes it back.
 * The swipe listener hears the open fraction (0 closed, 1 open) and whether the move has ended.
 */
public final class TouchHelper {

    public interface OnSwipeListener {
        void onSwipe(float progress, boolean swipeEnd);
    }

    private static final long DURATION = 250L;

    private final RecyclerView list;
    private final ViewProvider source;
    private final ViewPager pager;
    private final ViewProvider target;
    private OnSwipeListener listener;
    private ValueAnimator animator;
    private boolean closed = true;

    TouchHelper(RecyclerView list, ViewProvider source, ViewPager pager, ViewProvider target) {
        this.list = list;
        this.source = source;
        this.pager = pager;
        this.target = target;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.listener = listener;
    }

    public boolean isClosed() {
        return closed;
    }

    public void openAt(int index, boolean animate) {
        closed = false;
        pager.setVisibility(View.VISIBLE);
        pager.setCurrentItem(index, false);
        move(0f, 1f, animate, index);
    }

    public void close(boolean animate) {
        if (closed) {
            return;
        }
        closed = true;
        int index = pager.getCurrentItem();
        if (source.getView(index) == null) {
            list.scrollToPosition(index);
        }
        move(1f, 0f, animate, index);
    }

    /** Runs the open fraction from one end to the other, scaling the pager from the thumbnail. */
    private void move(float from, float to, boolean animate, int index) {
        if (animator != null) {
            animator.cancel();
        }
        float scale = thumbnailScale(index);
        if (!animate) {
            apply(to, scale, true);
            return;
        }
        animator = ValueAnimator.ofFloat(from, to).setDuration(DURATION);
        animator.addUpdateListener(a -> apply((float) a.getAnimatedValue(), scale, a.getAnimatedFraction() >= 1f));
        animator.start();
    }

    private void apply(float progress, float scale, boolean end) {
        float s = scale + (1f - scale) * progress;
        pager.setScaleX(s);
        pager.setScaleY(s);
        View page = target.getView(pager.getCurrentItem());
        if (page != null) {
            page.setAlpha(Math.max(progress, 0.01f));
        }
        if (end && progress == 0f) {
            pager.setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.onSwipe(progress, end);
        }
    }

    /** The thumbnail's width over the pager's, so the pager grows out of it; 1 when either is unknown. */
    private float thumbnailScale(int index) {
        View thumb = source.getView(index);
        if (thumb == null || pager.getWidth() == 0) {
            return 1f;
        }
        Rect rect = new Rect();
        thumb.getGlobalVisibleRect(rect);
        pager.setPivotX(rect.exactCenterX());
        pager.setPivotY(rect.exactCenterY());
        return Math.min(1f, rect.width() / (float) pager.getWidth());
    }
}
