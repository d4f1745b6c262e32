package unnamed;

import android.util.Log;

/**
 * Stands in for the crash-reporting SDK facade (Firebase Crashlytics is not served by the
 * registry): a reported exception is written to logcat instead of being sent.
 */
public final class ErrorLogger {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    public final void log(Throwable e, boolean fatal) {
        Log.e("ErrorLogger", fatal ? "fatal" : "non-fatal", e);
    }

    /**
     * Kotlin default-arguments form of log: bit 2 of mask leaves fatal at its default, false.
     */
    public static void logWithDefaults(ErrorLogger logger, Throwable e, boolean fatal, int mask, Object marker) {
        if ((mask & 2) != 0) {
            fatal = false;
        }
        logger.log(e, fatal);
    }
}
