/*
 * Static pass-through methods with no state of their own. The four accessors each return
 * AppPrefs.getInstance(context), and the path and orientation methods hand the context unchanged
 * to AppPrefs' static methods, so callers can use whichever name they like and get the same
 * result.
 */
package unnamed;

import android.content.Context;

/**
 * The name the settings, home and dialog code use for the app's preferences: every accessor
 * returns the one AppPrefs store.
 */
public final class AppSettings {

    /**
     * The private constructor keeps the class from being instantiated, since every member is
     * static.
     */
    private AppSettings() {
    }

    public static AppPrefs get(Context context) {
        return AppPrefs.getInstance(context);
    }

    public static AppPrefs of(Context context) {
        return AppPrefs.getInstance(context);
    }

    public static AppPrefs getInstance(Context context) {
        return AppPrefs.getInstance(context);
    }

    public static AppPrefs getConfig(Context context) {
        return AppPrefs.getInstance(context);
    }

    /**
     * These helpers add no logic, so what they return is decided wholly by AppPrefs.
     */
    public static String storagePath(Context context) {
        return AppPrefs.primaryStoragePath(context);
    }

    public static String vaultPath(Context context) {
        return AppPrefs.getVaultPath(context);
    }

    public static String recycleBinPath(Context context) {
        return AppPrefs.getRecycleBinPath(context);
    }

    public static String restorePath(Context context) {
        return AppPrefs.getRestorePath(context);
    }

    public static boolean isLandscape(Context context) {
        return AppPrefs.isLandscape(context);
    }
}
