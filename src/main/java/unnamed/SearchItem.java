package unnamed;

/**
 * One entry of the search history.
 */
public final class SearchItem {
    public final String query;

    public SearchItem(String query) {
        this.query = query;
    }

    public final String getQuery() {
        return query;
    }
}
