package unnamed;

import android.util.Log;

/**
 * Stand-in for the app's crash-reporting facade over Firebase Crashlytics, which the registry does
 * not serve: each report is written to the log instead of being sent.
 * Callers reach it as ErrorLogger.INSTANCE, as the Kotlin companion ErrorLogger.Companion, and
 * through the static $default form logError(INSTANCE, e, flag, mask, null).
 */
public final class ErrorLogger {
    public static final ErrorLogger INSTANCE = new ErrorLogger();
    public static final ErrorLogger Companion = INSTANCE;

    private static final String TAG = "ErrorLogger";

    public void logException(Throwable e, boolean flag) {
        Log.e(TAG, "reported (" + flag + ")", e);
    }

    public void report(Throwable e, boolean flag) {
        logException(e, flag);
    }

    /**
     * Kotlin's default-argument form; the mask and marker it appends carry nothing to log.
     */
    public static void logError(ErrorLogger logger, Throwable e, boolean flag, int mask, Object marker) {
        logger.logException(e, flag);
    }
}
