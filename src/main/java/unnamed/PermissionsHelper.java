package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

/**
 * The storage permission StoragePermissionActivity asks for: type 1 is all-files access (Android
 * 11 and later), type 2 the write-storage runtime permission.
 */
public final class PermissionsHelper {

    private PermissionsHelper() {
    }

    public static String permissionFor(Context context, int type) {
        return type == 1 ? Manifest.permission.MANAGE_EXTERNAL_STORAGE : Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    public static boolean isPermissionGranted(Context context, int type) {
        if (type == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return context.checkSelfPermission(permissionFor(context, type)) == PackageManager.PERMISSION_GRANTED;
    }
}
