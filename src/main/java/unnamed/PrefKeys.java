package unnamed;

/**
 * Keys of the app's preferences (AppPrefs) read by plain key.
 */
public final class PrefKeys {

    private PrefKeys() {
    }

    public static final class Key {
        /** The encoded remote config (ExitActivity). */
        public static final String CONFIG_DATA = AppPrefs.KEY_CONFIG_DATA;

        private Key() {
        }
    }
}
