package unnamed;

import android.util.Log;

/**
 * Stand-in for the app's crash-reporting facade over Firebase Crashlytics, which the registry does
 * not serve: each report is written to the log instead of being sent. Callers reach it as
 * ErrorLogging.INSTANCE / ErrorLogging.instance and through the static default-argument form
 * report(INSTANCE, e, flag, mask, null).
 */
public final class ErrorLogging {
    public static final ErrorLogging INSTANCE = new ErrorLogging();
    public static final ErrorLogging instance = INSTANCE;

    public void logException(Throwable e, boolean flag) {
        Log.e("ErrorLogging", "reported (" + flag + ")", e);
    }

    /**
     * Kotlin's default-argument form; the mask and marker it appends carry nothing to log.
     */
    public static void report(ErrorLogging logger, Throwable e, boolean flag, int mask, Object marker) {
        logger.logException(e, flag);
    }
}
