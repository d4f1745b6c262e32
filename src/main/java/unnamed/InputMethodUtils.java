package unnamed;

/**
 * MediaSearchActivity's name for {@link KeyboardUtils} (hide, show).
 */
public final class InputMethodUtils extends KeyboardUtils {
    private InputMethodUtils() {
    }
}
