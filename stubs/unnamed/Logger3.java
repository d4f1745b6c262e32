package unnamed;

import android.util.Log;

/**
 * Stand-in for the app's remote error log (crash-reporting SDK, not served by the registry): each
 * message and exception is written to logcat. Reached as Logger3.INSTANCE and as the Kotlin
 * companion Logger3.Companion.
 */
public final class Logger3 {
    public static final Logger3 INSTANCE = new Logger3();
    public static final Logger3 Companion = INSTANCE;

    public void error(String message, Throwable e) {
        Log.e("Logger3", message, e);
    }
}
