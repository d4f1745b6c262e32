package unnamed;

import android.util.Log;

/**
 * The app's error log: writes the message and the exception to logcat.
 */
public final class Logger3 {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final void error(String message, Throwable e) {
            Log.e("Logger3", message, e);
        }
    }
}
