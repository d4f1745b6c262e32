package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

/** Whether the toolbar spacer must stay in full-screen mode: a display cutout still covers the top. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static boolean shouldKeepToolbarSpace(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
