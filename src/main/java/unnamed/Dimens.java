package unnamed;

import android.content.Context;

/**
 * Dimension helpers.
 */
public final class Dimens {

    /**
     * Density-independent pixels to whole pixels for this context's display, rounded.
     */
    public static int dpToPx(float dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
