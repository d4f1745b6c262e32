// Stand-in for the app's crash-reporting and analytics facade under the name AppLogger: the same logger as
// ErrorLogger (see there), for Kotlin callers that name its flag argument.
package unnamed

object AppLogger {
    @JvmStatic
    fun logError(e: Throwable, reportToCrashAnalytics: Boolean = false) {
        ErrorLogger.logError(e, reportToCrashAnalytics)
    }

    @JvmStatic
    fun d(e: Throwable) {
        ErrorLogger.d(e)
    }
}
