package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window flags of the lock screen: secure windows keep their content out of screenshots and the
 * recent-apps preview.
 */
public final class WindowUtils {
    private WindowUtils() {
    }

    public static void applyWindowFlags(Activity activity, boolean secure) {
        if (secure) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
