package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelledex.gallery.R;

import java.util.List;

/**
 * The search history list of MediaSearchActivity: one row per query. Tapping a row searches it
 * again; its remove button takes it off the list.
 */
public final class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {

    public interface Listener {
        void onItemClick(String text, int position);

        void onRemove(SearchItem searchHistory, int position);
    }

    private List items;
    private final Listener listener;

    public SearchHistoryAdapter(List items, Listener listener) {
        this.items = items;
        this.listener = listener;
    }

    /** Shows the given list (the whole history, or the entries matching the typed text). */
    public void updateItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SearchItem item = (SearchItem) items.get(position);
        holder.query.setText(item.getQuery());
        holder.itemView.setOnClickListener(v -> listener.onItemClick(item.getQuery(), holder.getAdapterPosition()));
        holder.remove.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            listener.onRemove(item, at);
            // The listener removes the entry from the history; a filtered list shown here is a
            // separate list and loses it too.
            items.remove(item);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView query;
        final View remove;

        ViewHolder(View itemView) {
            super(itemView);
            query = itemView.findViewById(R.id.tv_query);
            remove = itemView.findViewById(R.id.ib_remove);
        }
    }
}
