/*
 * Binds a fixed level and two flags to a Logger, so callers pass only a message and up to three
 * arguments. Each method forwards to logger.z and fills the argument slots it does not use with
 * null. The level and flags are set once at construction and apply to every call.
 */
package unnamed;

public final class MessageLogger {

    public final Logger logger;
    public final int level;
    public final boolean debugEnabled;
    public final boolean traceEnabled;

    public MessageLogger(Logger logger, int level, boolean debugEnabled, boolean traceEnabled) {
        this.logger = logger;
        this.level = level;
        this.debugEnabled = debugEnabled;
        this.traceEnabled = traceEnabled;
    }

    public final void log(String message) {
        logger.z(level, debugEnabled, traceEnabled, message, null, null, null);
    }

    public final void logArg(String message, Object arg) {
        logger.z(level, debugEnabled, traceEnabled, message, arg, null, null);
    }

    public final void logArgs2(String message, Object arg1, Object arg2) {
        logger.z(level, debugEnabled, traceEnabled, message, arg1, arg2, null);
    }

    public final void logArgs3(String message, Object arg1, Object arg2, Object arg3) {
        logger.z(level, debugEnabled, traceEnabled, message, arg1, arg2, arg3);
    }
}
