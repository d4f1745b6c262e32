package unnamed;

/**
 * The help video of a FAQ entry: whether its button shows, and the YouTube id of the video.
 */
public final class VideoLink {
    public final boolean visible;
    public final String videoId;

    public VideoLink(boolean visible, String videoId) {
        this.visible = visible;
        this.videoId = videoId;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final String getUrl() {
        return "https://www.youtube.com/watch?v=" + videoId;
    }
}
