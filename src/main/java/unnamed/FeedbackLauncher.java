package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Store pages and the feedback screen. StoreUtils is another name for this class.
 */
public class FeedbackLauncher {
    protected FeedbackLauncher() {
    }

    /** The app's page in the Play Store app, or on the web when no store app takes it. */
    public static void openPlayStore(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /** Rating happens on this app's store page. */
    public static void rateApp(Activity activity) {
        openPlayStore(activity, activity.getPackageName());
    }

    /**
     * Opens the report screen, which mails the feedback. It is named by its class name because it
     * is built in another part of the build set.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.pelledex.gallery.ui.activity.b.ReportActivity");
        activity.startActivity(intent);
    }
}
