package unnamed;

import android.widget.FrameLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Passed to the loader as a Function0. invoke() hides the ad frame and stops the shimmer,
 * skipping whichever is null.
 */
public final class AdViewCleanup extends Lambda implements Function0 {

    public final FrameLayout adFrame;
    public final ShimmerFrameLayout shimmer;

    public AdViewCleanup(FrameLayout adFrame, ShimmerFrameLayout shimmer) {
        super(0);
        this.adFrame = adFrame;
        this.shimmer = shimmer;
    }

    @Override
    public Object invoke() {
        this.hideLoading();
        return Unit.INSTANCE;
    }

    public final void hideLoading() {
        if (this.adFrame != null) {
            ViewUtils.hideView(this.adFrame);
        }
        if (this.shimmer != null) {
            this.shimmer.stopShimmer();
        }
    }
}
