package unnamed

/**
 * The name ThemedActivity uses for the app's preferences (PrefsManager.get(this)).
 */
typealias PrefsManager = AppPrefs
