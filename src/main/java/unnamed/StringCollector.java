/*
 * Pairs a Source with a growing list of strings seeded by the constructor's string; add appends,
 * and getItems returns the live list itself, not a copy.
 */
package unnamed;

import java.util.ArrayList;

public final class StringCollector {

    public final Source source;

    public final ArrayList items;

    public StringCollector(Source source, String s) {
        this.items = new ArrayList();
        this.source = source;
        this.items.add(s);
    }

    public final Source getSource() {
        return this.source;
    }

    public final ArrayList getItems() {
        return this.items;
    }

    public final void add(String ss) {
        this.items.add(ss);
    }
}
