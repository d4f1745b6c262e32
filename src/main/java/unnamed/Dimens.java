package unnamed;

/**
 * TimelineView's name for {@link ResourceUtils} (dpToPx with a context).
 */
public final class Dimens extends ResourceUtils {
    private Dimens() {
    }
}
