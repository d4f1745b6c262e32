package unnamed;

import android.util.Log;

/**
 * Stand-in for the app's crash-reporting facade over Firebase Crashlytics, which the registry does
 * not serve: each report is written to the log instead of being sent.
 * Callers reach it as ErrorLogger.INSTANCE, as the Kotlin companion ErrorLogger.Companion, and
 * through the static $default forms with the mask and marker Kotlin appends.
 */
public final class ErrorLogger {
    public static final ErrorLogger INSTANCE = new ErrorLogger();
    public static final ErrorLogger Companion = INSTANCE;

    private static final String TAG = "ErrorLogger";

    public void logException(Throwable e, boolean fatal) {
        Log.e(TAG, fatal ? "fatal" : "non-fatal", e);
    }

    public void log(Throwable e, boolean fatal) {
        logException(e, fatal);
    }

    public void report(Throwable e, boolean fatal) {
        logException(e, fatal);
    }

    /** Kotlin default-arguments form of log: bit 2 of mask leaves fatal at its default, false. */
    public static void logWithDefaults(ErrorLogger logger, Throwable e, boolean fatal, int mask, Object marker) {
        logger.logException(e, (mask & 2) == 0 && fatal);
    }

    public static void logError(ErrorLogger logger, Throwable e, boolean fatal, int mask, Object marker) {
        logWithDefaults(logger, e, fatal, mask, marker);
    }
}
