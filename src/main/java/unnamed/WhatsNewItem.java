package unnamed;

/**
 * An item that holds a title and an optional description.
 */
public final class WhatsNewItem {

    public final String getTitle() {
        return title;
    }

    public final String getDescription() {
        return description;
    }

    public final String title;
    public final String description;

    /**
     * Neither argument is checked, so a null description is stored as given.
     */
    public WhatsNewItem(String title, String description) {
        this.title = title;
        this.description = description;
    }

}
