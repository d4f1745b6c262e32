package unnamed;

/**
 * A page in the viewer that stands for no file; it cannot be renamed.
 */
public final class PlaceholderItem extends MediaItem2 {
}
