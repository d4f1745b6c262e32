package unnamed;

import android.app.Activity;

/** Readies a screen to show its full-screen viewer. */
public final class ViewerHelper {
    private ViewerHelper() {
    }

    /** The soft keyboard (a search box may hold it) would cover the opened picture: hide it. */
    public static void prepare(Activity activity) {
        KeyboardUtils.hide(activity);
    }
}
