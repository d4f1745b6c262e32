package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * Activity helpers of the list screens (album, recycle bin, vault, search, status saver): toasts,
 * theme attributes, restart, content binding, folder rename and sharing. The five-argument
 * showToast is the Kotlin default-argument form (mask 2 = default duration).
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static void showToast(Context context, int messageRes, int duration, int mask, Object marker) {
        Toast.makeText(context, messageRes, (mask & 2) != 0 ? Toast.LENGTH_SHORT : duration).show();
    }

    public static void showToast(Context context, String message, int duration, int mask, Object marker) {
        Toast.makeText(context, message, (mask & 2) != 0 ? Toast.LENGTH_SHORT : duration).show();
    }

    /** Resolves a theme attribute into typedValue (the screens then read its data). */
    public static void resolveAttribute(Context context, TypedValue typedValue, int attr) {
        context.getTheme().resolveAttribute(attr, typedValue, true);
    }

    /**
     * Starts the screen again from its intent, without its saved state, so its pages are built
     * anew for a changed setting.
     */
    public static void restartActivity(Activity activity) {
        Intent intent = activity.getIntent();
        activity.finish();
        activity.overridePendingTransition(0, 0);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    public static void recreateActivity(Activity activity) {
        restartActivity(activity);
    }

    /** DataBindingUtil.setContentView under the name the search screen uses. */
    public static <T extends DataBinder> T inflateBinding(Activity activity, int layoutId) {
        return DataBindingUtil.setContentView(activity, layoutId);
    }

    /** Renames oldPath to newPath; callback gets whether it worked. */
    public static void renameFile(Activity activity, String oldPath, String newPath, Function1<Boolean, ?> callback) {
        boolean renamed = new File(oldPath).renameTo(new File(newPath));
        callback.invoke(renamed);
    }

    /** Shares the files through the app's FileProvider (authority packageName + ".provider"). */
    public static void sharePaths(Activity activity, ArrayList<String> paths, String packageName) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            uris.add(FileProvider.getUriForFile(activity, packageName + ".provider", new File(path)));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
