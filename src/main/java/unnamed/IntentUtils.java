package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.TypedValue;

/**
 * Screen-level helpers of MainActivity and the folder settings: system and store pages, the
 * theme colour, short messages.
 */
public final class IntentUtils {
    private IntentUtils() {
    }

    /** Resolves the theme attribute into the shared theme-colour value; its data is the colour. */
    public static void resolveThemeColor(Context context, TypedValue themeColor, int attr) {
        context.getTheme().resolveAttribute(attr, themeColor, true);
    }

    /** The system's details page of this app (permissions, storage). */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static void openAppPage(Activity activity, String packageName) {
        FeedbackLauncher.openPlayStore(activity, packageName);
    }

    public static void toast(Context context, String message) {
        ContextExtensions.toast(context, message);
    }
}
