package unnamed;

/**
 * AlbumAdapter and AlbumListAdapter's name for {@link ResourceUtils} (dpToPx, crossFade).
 */
public final class DimensionUtils extends ResourceUtils {
    private DimensionUtils() {
    }
}
