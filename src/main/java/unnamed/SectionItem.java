package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of a list. In the sectioned media grids it marks where a section starts (firstPosition)
 * and what its header shows: a date, or a title such as a name initial or a size band;
 * sectionedPosition is the header's place once headers are inserted. In the settings and details
 * lists it is a card grouping its child rows (items). Section and GroupHeader are the same class.
 */
public final class SectionItem {
    public int firstPosition;
    public int sectionedPosition;
    public CharSequence title;
    public long date;
    public final List items;

    public SectionItem(int firstPosition, long date) {
        this.firstPosition = firstPosition;
        this.date = date;
        this.items = new ArrayList();
    }

    public SectionItem(int firstPosition, CharSequence title) {
        this.firstPosition = firstPosition;
        this.title = title;
        this.items = new ArrayList();
    }

    public SectionItem(List items) {
        this.items = items;
    }

    public final int getFirstPosition() {
        return firstPosition;
    }

    public final int getSectionedPosition() {
        return sectionedPosition;
    }

    public final void setSectionedPosition(int sectionedPosition) {
        this.sectionedPosition = sectionedPosition;
    }

    public final CharSequence getTitle() {
        return title;
    }

    public final long getDate() {
        return date;
    }

    public final List getItems() {
        return items;
    }
}
