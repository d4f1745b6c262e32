package unnamed;

/**
 * The answer text of a FAQ entry.
 */
public final class FaqAnswer {
    public final String text;

    public FaqAnswer(String text) {
        this.text = text;
    }

    public final String getText() {
        return text;
    }
}
