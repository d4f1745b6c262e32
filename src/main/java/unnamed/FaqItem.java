package unnamed;

/**
 * One FAQ entry: the question, its answer and the help video offered with it.
 */
public final class FaqItem {
    public final String title;
    public final FaqAnswer answer;
    public final VideoLink video;

    public FaqItem(String title, FaqAnswer answer, VideoLink video) {
        this.title = title;
        this.answer = answer;
        this.video = video;
    }

    public final String getTitle() {
        return title;
    }

    public final FaqAnswer getAnswer() {
        return answer;
    }

    public final VideoLink getVideo() {
        return video;
    }
}
