// Stand-in for the app's crash-reporting and analytics facade under the name ErrorLogging: the same logger as
// ErrorLogger (see there), reached through this name by some callers.
package unnamed;

public final class ErrorLogging extends ErrorLogger {
    private ErrorLogging() {
    }
}
