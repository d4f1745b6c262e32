/*
 * Shows a wrapped adapter's items as rows, with a header row inserted before the first item of
 * each section, and translates between rows here and item indexes in the wrapped adapter. The
 * sections array, keyed by header row, is the shared state: only setSections rebuilds it, and the
 * header test, both translations, the count, view types, ids and binding all read it. Non-header
 * rows are handed to the wrapped adapter after translation, with view types shifted up by one so
 * that 0 stays free for headers. An observer on the wrapped adapter refreshes rows when its data
 * changes but leaves the sections as they were set.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

/**
 * Sectioned grid: wraps the media adapter and puts a header row (a date, or a title such as a name
 * initial or a size band) before the first item of each section. Headers take the whole grid width.
 * "List position" is an item's index in the media adapter; "sectioned position" its row here.
 */
public class ItemClickListener extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Reserved for header rows; getItemViewType adds one to every wrapped type and
     * onCreateViewHolder subtracts it again, so the two kinds never collide.
     */
    private static final int SECTION_TYPE = 0;

    private final Context context;
    /**
     * Layout inflated for each header row; textResourceId names the TextView inside it that
     * receives the title.
     */
    private final int sectionResourceId;
    private final int textResourceId;
    private final RecyclerView.Adapter baseAdapter;
    /**
     * Keyed by each header's row. SparseArray keeps its keys sorted, so valueAt walks sections in
     * row order, which the early breaks in both translation loops rely on.
     */
    private final SparseArray<SectionItem> sections = new SparseArray<>();
    /**
     * False while the wrapped adapter is empty; getItemCount then reports zero rows, so headers
     * are never shown without items.
     */
    private boolean valid = true;

    public ItemClickListener(Context context, int sectionResourceId, int textResourceId, RecyclerView recyclerView, RecyclerView.Adapter baseAdapter) {
        this.context = context;
        this.sectionResourceId = sectionResourceId;
        this.textResourceId = textResourceId;
        this.baseAdapter = baseAdapter;
        // Each callback first recomputes valid from the wrapped count. Inserts and removals rebind
        // everything because every row after the change shifts, but the section positions
        // themselves are not recomputed here.
        baseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                valid = ItemClickListener.this.baseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                valid = ItemClickListener.this.baseAdapter.getItemCount() > 0;
                // Changed items keep their places, so each one is mapped to its own row. Example:
                // with sections starting at items 0 and 5, changing item 6 notifies row 8.
                for (int i = positionStart; i < positionStart + itemCount; i++) {
                    notifyItemChanged(toSectionedPosition(i));
                }
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                valid = ItemClickListener.this.baseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                valid = ItemClickListener.this.baseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }
        });
        attachTo(recyclerView);
    }

    /** Headers span the whole row of the recycler view's grid. */
    public void attachTo(RecyclerView recyclerView) {
        // Only a grid layout manager gets a span lookup; any other manager is left unchanged, and
        // headers then lay out like ordinary rows.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 4, a header fills a whole line and the items after it
                    // fill lines four at a time.
                    return isSectionHeaderPosition(position) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        attachTo(recyclerView);
    }

    /** Sections are ordered by their first item; each header goes before that item. */
    public void setSections(SectionItem[] newSections) {
        sections.clear();
        // The caller's array keeps its order, but the SectionItem objects are shared and have
        // their sectionedPosition overwritten.
        SectionItem[] sorted = newSections.clone();
        Arrays.sort(sorted, (a, b) -> Integer.compare(a.firstPosition, b.firstPosition));
        int offset = 0;
        for (SectionItem section : sorted) {
            // The offset is the number of headers already placed above. Example: first positions
            // 0, 5 and 9 give header rows 0, 6 and 11. Two sections with equal first positions get
            // consecutive header rows.
            section.sectionedPosition = section.firstPosition + offset;
            // The keys strictly increase because the offset grows on every step, even for equal
            // first positions, so each append goes at the end of the array.
            sections.append(section.sectionedPosition, section);
            offset++;
        }
        notifyDataSetChanged();
    }

    public boolean isSectionHeaderPosition(int position) {
        return sections.get(position) != null;
    }

    /** The row of the item at this list position. */
    public int toSectionedPosition(int position) {
        // Adds one for each header whose first item is at or before this item. Example: with
        // sections starting at 0 and 5, item 4 gives 4 + 1 = 5 and item 5 gives 5 + 2 = 7.
        int offset = 0;
        for (int i = 0; i < sections.size(); i++) {
            if (sections.valueAt(i).firstPosition > position) {
                break;
            }
            offset++;
        }
        return position + offset;
    }

    public int getSectionedPosition(int position) {
        return toSectionedPosition(position);
    }

    /** The list position of the item on this row; NO_POSITION for a header row. */
    public int sectionedPositionToPosition(int sectionedPosition) {
        if (isSectionHeaderPosition(sectionedPosition)) {
            return RecyclerView.NO_POSITION;
        }
        int offset = 0;
        // Subtracts one for each header row at or above this row. Example: with header rows 0 and
        // 6, row 7 gives 7 - 2 = 5 and row 5 gives 5 - 1 = 4.
        for (int i = 0; i < sections.size(); i++) {
            if (sections.valueAt(i).sectionedPosition > sectionedPosition) {
                break;
            }
            offset--;
        }
        return sectionedPosition + offset;
    }

    /**
     * After the item on this row left the media adapter: later sections move up one item, and a
     * section left without items loses its header.
     */
    public void removeSectionedItem(Integer sectionedPosition) {
        // The row is translated while the old sections still apply; a header row has no item, so
        // nothing changes.
        int position = sectionedPositionToPosition(sectionedPosition);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        SectionItem[] current = new SectionItem[sections.size()];
        for (int i = 0; i < sections.size(); i++) {
            current[i] = sections.valueAt(i);
        }
        java.util.ArrayList<SectionItem> kept = new java.util.ArrayList<>();
        // The item is already gone from the wrapped adapter, so this count marks where the last
        // section ends.
        int count = baseAdapter.getItemCount();
        for (int i = 0; i < current.length; i++) {
            SectionItem section = current[i];
            if (section.firstPosition > position) {
                section.firstPosition--;
            }
            // A section ends where the next one begins, after that start gets the same one-item
            // shift. A section survives only if at least one item is left before that end.
            // Example: sections at 0, 2 and 3 with item 2 removed: the middle section gets end 2,
            // so it is dropped, and the last one moves to 2.
            int end = i + 1 < current.length ? current[i + 1].firstPosition - (current[i + 1].firstPosition > position ? 1 : 0) : count;
            if (section.firstPosition < end) {
                kept.add(section);
            }
        }
        // Rebuilding through setSections recomputes every header row and refreshes the list.
        setSections(kept.toArray(new SectionItem[0]));
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public SelectableAdapter getSelectableAdapter() {
        // The cast throws ClassCastException unless the wrapped adapter is a SelectableAdapter.
        return (SelectableAdapter) baseAdapter;
    }

    @Override
    public int getItemCount() {
        // Total rows are items plus one per header.
        return valid ? baseAdapter.getItemCount() + sections.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeaderPosition(position) ? SECTION_TYPE : baseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    @Override
    public long getItemId(int position) {
        // Header ids count down from Integer.MAX_VALUE by the header's index: the first header
        // gets MAX_VALUE, the second MAX_VALUE - 1. Item ids come from the wrapped adapter.
        return isSectionHeaderPosition(position) ? Integer.MAX_VALUE - sections.indexOfKey(position)
                : baseAdapter.getItemId(sectionedPositionToPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            // attachToRoot is false because RecyclerView adds the view itself.
            View view = LayoutInflater.from(context).inflate(sectionResourceId, parent, false);
            return new SectionViewHolder(view, textResourceId);
        }
        // Removes the one added in getItemViewType before the wrapped adapter sees the type.
        return baseAdapter.onCreateViewHolder(parent, viewType - 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isSectionHeaderPosition(position)) {
            SectionItem section = sections.get(position);
            // An explicit title takes precedence; without one the header shows the text
            // DateUtils.relativeDay returns for the section's date.
            CharSequence title = section.title != null ? section.title : DateUtils.relativeDay(section.date);
            ((SectionViewHolder) holder).title.setText(title);
        } else {
            // The wrapped adapter is given the item index, not this row.
            baseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
        }
    }

    /**
     * Holds the header's TextView, looked up once by the id passed from the adapter.
     */
    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public SectionViewHolder(View view, int textResourceId) {
            super(view);
            title = view.findViewById(textResourceId);
        }
    }
}
