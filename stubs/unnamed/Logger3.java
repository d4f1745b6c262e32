// Stand-in for the app's crash-reporting and analytics facade under the name Logger3: the same logger as
// ErrorLogger (see there), reached through this name by some callers.
package unnamed;

public final class Logger3 extends ErrorLogger {
    private Logger3() {
    }
}
