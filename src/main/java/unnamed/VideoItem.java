package unnamed;

/**
 * A media entry known to be a video, named by its title (MediaItem2.getDisplayName, getVideoId,
 * asVideo).
 */
public interface VideoItem {
    String getTitle();
}
