/*
 * Holds a static applyTimeout that takes a q42 and a time in milliseconds.
 */
package unnamed;

public abstract class ShortcutUtils {

    public static void applyTimeout(q42 shortcutInfo, long timeMillis) {
    }

    public ShortcutUtils() {
        super();
    }
}
