package unnamed;

/**
 * MediaSearchActivity's name for {@link KeyboardUtils} (focus).
 */
public final class InputFocusUtils extends KeyboardUtils {
    private InputFocusUtils() {
    }
}
