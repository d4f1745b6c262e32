package unnamed;

import android.content.Context;

/**
 * The name SplashActivity uses for the app's preferences; App.prefs holds the AppPrefs it returns.
 */
public final class PrefManager {

    private PrefManager() {
    }

    public static AppPrefs getInstance(Context context) {
        return AppPrefs.getInstance(context);
    }

    /** Keys for AppPrefs.getBoolean/getInt; the same keys AppPrefs' own members use. */
    public static final class Keys {
        public static final String SPLASH_ANIMATION = AppPrefs.KEY_SPLASH_ANIMATION;
        public static final String LOCK_ENABLED = AppPrefs.KEY_LOCK_ENABLED;
        public static final String LOCK_TYPE = AppPrefs.KEY_LOCK_TYPE;
        public static final String LANGUAGE = AppPrefs.KEY_LANGUAGE;

        private Keys() {
        }
    }
}
