package unnamed;

import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Storage volumes, free space and write access. Files on a removable volume (SD card, OTG) are
 * written through the document tree the user granted; SdCardAccessActivity keeps that grant as a
 * persisted URI permission.
 */
public final class StorageUtils {
    private StorageUtils() {
    }

    /**
     * The root of every mounted volume, the primary one first, e.g. "/storage/emulated/0" and
     * "/storage/1234-5678". The other roots are those of the app's external files folders
     * (".../Android/data/<package>/files" on each volume).
     */
    public static String[] getStoragePaths(Context context) {
        List<String> paths = new ArrayList<>();
        paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir == null) {
                continue;
            }
            String path = dir.getAbsolutePath();
            int appData = path.indexOf("/Android/data");
            if (appData < 0) {
                continue;
            }
            String root = path.substring(0, appData);
            if (!paths.contains(root)) {
                paths.add(root);
            }
        }
        return paths.toArray(new String[0]);
    }

    /** Whether the path is the root of a volume. */
    public static boolean isRootFolder(Context context, String path) {
        String absolute = new File(path).getAbsolutePath();
        for (String root : getStoragePaths(context)) {
            if (root.equals(absolute)) {
                return true;
            }
        }
        return false;
    }

    /** The root of the removable volume (SD card, OTG) the path lies on, or null. */
    private static String removableRoot(Context context, String path) {
        String[] roots = getStoragePaths(context);
        for (int i = 1; i < roots.length; i++) {
            if ((path.equals(roots[i]) || path.startsWith(roots[i] + "/")) && isRemovable(roots[i])) {
                return roots[i];
            }
        }
        return null;
    }

    private static boolean isRemovable(String root) {
        try {
            return Environment.isExternalStorageRemovable(new File(root));
        } catch (IllegalArgumentException e) {
            // Not a storage volume.
            return false;
        }
    }

    public static boolean isOnSdCard(Context context, String path) {
        return removableRoot(context, path) != null;
    }

    public static boolean isPathOnSd(Context context, String path) {
        return isOnSdCard(context, path);
    }

    /** Whether writing there needs the volume's document tree (the activity asks for it first). */
    public static boolean requiresAccess(Context context, String path) {
        return isOnSdCard(context, path);
    }

    public static boolean needsPathAccess(Context context, String path) {
        return requiresAccess(context, path);
    }

    /** Bytes free for the app on the primary volume; 0 when it cannot be read. */
    public static long getFreeSpace(Context context) {
        try {
            return Environment.getExternalStorageDirectory().getUsableSpace();
        } catch (Exception e) {
            return 0L;
        }
    }

    public static long freeSpace(Context context) {
        return getFreeSpace(context);
    }

    /**
     * The document for a folder or file on a removable volume, found from the granted tree of
     * that volume down the path's segments; null without a grant or when a segment is missing.
     */
    public static DocumentFile getDocumentFile(Context context, String path) {
        String root = removableRoot(context, path);
        if (root == null) {
            return null;
        }
        String volumeId = root.substring(root.lastIndexOf('/') + 1);
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            Uri treeUri = permission.getUri();
            if (!permission.isWritePermission() || !DocumentsContract.isTreeUri(treeUri)) {
                continue;
            }
            if (!DocumentsContract.getTreeDocumentId(treeUri).equals(volumeId + ":")) {
                continue;
            }
            DocumentFile document = DocumentFile.fromTreeUri(context, treeUri);
            String relative = path.length() > root.length() ? path.substring(root.length() + 1) : "";
            for (String segment : relative.split("/")) {
                if (document == null || segment.isEmpty()) {
                    continue;
                }
                document = document.findFile(segment);
            }
            return document;
        }
        return null;
    }

    public static DocumentFile documentFolder(Context context, String path) {
        return getDocumentFile(context, path);
    }
}
