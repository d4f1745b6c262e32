package unnamed;

/** One filter of the Filter screen: its lookup table (an asset path) and an optional second one. */
public class FilterItem {
    public final int id;
    public final int type;
    public final String name;
    public final String lookupPath;
    public final String secondaryLookupPath;

    public FilterItem(int id, int type, String name, String lookupPath, String secondaryLookupPath) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.lookupPath = lookupPath;
        this.secondaryLookupPath = secondaryLookupPath;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLookupPath() {
        return lookupPath;
    }

    public String getSecondaryLookupPath() {
        return secondaryLookupPath;
    }
}
