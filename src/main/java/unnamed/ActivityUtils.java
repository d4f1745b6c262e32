package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Activity helpers of the screens: toasts and messages, theme attributes, restart, content
 * binding, folder rename, sharing/opening/editing files through the app's FileProvider, the media
 * scanner and the clipboard. The five-argument forms are the Kotlin default-argument forms (mask 2 =
 * default duration).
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
    /** Resolves the theme attribute attr of the activity into typedValue (read through .data). */
    public static void tintWith(Activity activity, TypedValue typedValue, int attr) {
        resolveAttribute(activity, typedValue, attr);
    }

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

    public static void showToast(Context context, int messageRes) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int messageRes, int duration) {
        Toast.makeText(context, messageRes, duration).show();
    }

    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void showToastMessage(Context context, String message, int duration, int mask, Object marker) {
        showToast(context, message, duration, mask, marker);
    }

    public static void showMessage(Context context, int messageRes, int duration, int mask, Object marker) {
        showToast(context, messageRes, duration, mask, marker);
    }

    public static boolean isFinishingOrDestroyed(Activity activity) {
        return activity.isFinishing() || activity.isDestroyed();
    }

    public static void restart(Activity activity) {
        restartActivity(activity);
    }

    /** Opens the screen, closing the current one when finish is set. */
    public static void startActivity(Activity activity, Class<?> screen, boolean finish) {
        activity.startActivity(new Intent(activity, screen));
        if (finish) {
            activity.finish();
        }
    }

    public static <T extends DataBinder> T bindContentView(Activity activity, int layoutId) {
        return DataBindingUtil.setContentView(activity, layoutId);
    }

    /** Colours the status bar with the theme attribute, resolved into typedValue. */
    public static void setStatusBarColor(Activity activity, TypedValue typedValue, int attr) {
        resolveAttribute(activity, typedValue, attr);
        activity.getWindow().setStatusBarColor(typedValue.data);
    }

    private static Uri uriFor(Context context, String path, String packageName) {
        return FileProvider.getUriForFile(context, packageName + ".provider", new File(path));
    }

    private static void startChooser(Activity activity, Intent intent) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static void share(Activity activity, String path, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(PathUtils.getMimeType(path));
        intent.putExtra(Intent.EXTRA_STREAM, uriFor(activity, path, packageName));
        startChooser(activity, intent);
    }

    public static void shareFile(Activity activity, String path, String packageName) {
        share(activity, path, packageName);
    }

    /** Hands the file to an editing app. */
    public static void edit(Activity activity, String path, String packageName) {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setDataAndType(uriFor(activity, path, packageName), PathUtils.getMimeType(path));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startChooser(activity, intent);
    }

    /** Opens the file in another app; chooser asks which one every time. */
    public static void openFile(Activity activity, String path, boolean chooser, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uriFor(activity, path, packageName), PathUtils.getMimeType(path));
        if (chooser) {
            startChooser(activity, intent);
        } else {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        }
    }

    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }

    /** Registers the files with the media scanner; onScanned runs (on the scanner's thread) once all are in. */
    public static void scanMediaFiles(Context context, java.util.List<String> paths, Function0<?> onScanned) {
        int[] left = {paths.size()};
        if (left[0] == 0) {
            onScanned.invoke();
            return;
        }
        MediaScannerConnection.scanFile(context, paths.toArray(new String[0]), null, (path, uri) -> {
            synchronized (left) {
                if (--left[0] == 0) {
                    onScanned.invoke();
                }
            }
        });
    }

    /**
     * For a path on a removable volume without a granted tree (treeUri empty), starts the system
     * folder picker with requestCode and returns true; otherwise returns false.
     */
    public static boolean requestTreeAccess(Activity activity, String path, String treeUri, int requestCode) {
        if (!StorageUtils.isPathOnSd(activity, path) || treeUri.length() > 0) {
            return false;
        }
        activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), requestCode);
        return true;
    }
}
