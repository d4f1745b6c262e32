/*
 * Contract for managing c0c items in a list, producing labels and titles, and applying an n6c
 * filter.
 */
package unnamed;

public interface ItemOperations {

    void bindItem(c0c item, int position);

    void removeItem(c0c item);

    void addItem(c0c item);

    String getLabel();

    String formatTitle(cn7 type, xgc context);

    void applyFilter(n6c filterModel);

    void selectItem(c0c item);
}
