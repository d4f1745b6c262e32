package unnamed;

/**
 * PasswordActivity's name for {@link ResourceUtils} (getDimension).
 */
public final class DimenUtils extends ResourceUtils {
    private DimenUtils() {
    }
}
