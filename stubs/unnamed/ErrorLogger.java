// Stand-in for the app's crash-reporting and analytics facade (Firebase Crashlytics / Analytics and the AdMob event
// log behind it; those SDKs are not on Maven Central): nothing is sent anywhere, each call only writes a line to
// the device log. The code reaches it under several names and call shapes: ErrorLogging, ErrorReporter,
// CrashReporter, DebugLog, Logger3, ExceptionLogger, EventLog (thin subclasses here) and AppLogger (Kotlin object).
package unnamed;

import android.util.Log;

public class ErrorLogger {
    public static final ErrorLogger INSTANCE = new ErrorLogger();
    public static final ErrorLogger instance = INSTANCE;
    public static final ErrorLogger Companion = INSTANCE;
    public static final ErrorLogger shared = INSTANCE;
    public static final ErrorLogger logger = INSTANCE;

    private static final String TAG = "ErrorLogger";

    protected ErrorLogger() {
    }

    /** Ad network named in ad-load events. */
    public enum AdNetwork {
        ADMOB
    }

    /** Ad network named in app-open ad events. */
    public enum AdMobKey {
        ADMOB
    }

    // Exceptions. The flag asks for a crash report as well; there is none to make here.

    public static void log(Throwable e) {
        Log.w(TAG, "Exception", e);
    }

    public static void log(Throwable e, boolean report) {
        log(e);
    }

    public static void log(ErrorLogger self, Throwable e, boolean report, int mask, Object marker) {
        log(e);
    }

    public static void logWithDefaults(ErrorLogger self, Throwable e, boolean report, int mask, Object marker) {
        log(e);
    }

    public static void logException(Throwable e) {
        log(e);
    }

    public static void logException(Throwable e, boolean report) {
        log(e);
    }

    public static void logException(ErrorLogger self, Throwable e, boolean report, int mask, Object marker) {
        log(e);
    }

    public static void logException$default(ErrorLogger self, Throwable e, boolean report, int mask, Object marker) {
        log(e);
    }

    public static void logError(Throwable e, boolean report) {
        log(e);
    }

    public static void logError(String tag, Throwable e) {
        log(tag, e);
    }

    public static void logError(ErrorLogger self, Throwable e, boolean report, int mask, Object marker) {
        log(e);
    }

    public static void logError$default(ErrorLogger self, Throwable e, boolean report, int mask, Object marker) {
        log(e);
    }

    public static void report(Throwable e) {
        log(e);
    }

    public static void report(Throwable e, boolean report) {
        log(e);
    }

    public static void report(String tag, Throwable e) {
        log(tag, e);
    }

    public static void report(ErrorLogger self, Throwable e, boolean report, int mask, Object marker) {
        log(e);
    }

    public static void reportWithDefaults(ErrorLogger self, Throwable e, boolean report, int mask, Object marker) {
        log(e);
    }

    public static void reportException(Throwable e, boolean report) {
        log(e);
    }

    public static void recordException(Throwable e) {
        log(e);
    }

    public static void recordException(ErrorLogger self, Throwable e, boolean report, int mask, Object marker) {
        log(e);
    }

    public static void record(String tag, Throwable e) {
        log(tag, e);
    }

    public static void error(String tag, Throwable e) {
        log(tag, e);
    }

    public static void log(String tag, Throwable e) {
        Log.w(TAG, tag, e);
    }

    public static void d(Throwable e) {
        Log.d(TAG, "Exception", e);
    }

    // Messages and analytics events.

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logEvent(String name) {
        Log.d(TAG, "event " + name);
    }

    public static void logEvent(LogEvent event) {
        Log.d(TAG, "event " + event);
    }

    /** Sends queued reports; nothing is queued here. */
    public static void flush() {
    }

    // Ad events: unit id, network or key, event name ("Start", "Loaded", "FailedToLoad", "Showed", ...)
    // and an optional detail such as the error message. Mask bit 8 means the detail was left out.

    public static void logAdEvent(String adUnitId, AdNetwork network, String event, String detail) {
        Log.d(TAG, network + " " + event + " " + adUnitId + (detail == null ? "" : " " + detail));
    }

    public static void logAdEvent$default(ErrorLogger self, String adUnitId, AdNetwork network, String event, String detail, int mask, Object marker) {
        logAdEvent(adUnitId, network, event, (mask & 8) != 0 ? null : detail);
    }

    public static void logLoadEvent(String adUnitId, String event, AdMobKey key, String detail) {
        Log.d(TAG, key + " load " + event + " " + adUnitId + (detail == null ? "" : " " + detail));
    }

    public static void logLoadEvent$default(ErrorLogger self, String adUnitId, String event, AdMobKey key, String detail, int mask, Object marker) {
        logLoadEvent(adUnitId, event, key, (mask & 8) != 0 ? null : detail);
    }

    public static void logShowEvent(String adUnitId, String event, AdMobKey key, String detail) {
        Log.d(TAG, key + " show " + event + " " + adUnitId + (detail == null ? "" : " " + detail));
    }

    public static void logShowEvent$default(ErrorLogger self, String adUnitId, String event, AdMobKey key, String detail, int mask, Object marker) {
        logShowEvent(adUnitId, event, key, (mask & 8) != 0 ? null : detail);
    }
}
