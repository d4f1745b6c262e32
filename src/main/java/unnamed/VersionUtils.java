package unnamed;

import android.os.Build;

/** Platform version checks. */
public final class VersionUtils {
    private VersionUtils() {
    }

    /** WallpaperManager takes FLAG_SYSTEM / FLAG_LOCK from API 24. */
    public static boolean supportsWallpaperFlags() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
