package unnamed;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the quick adapters (ItemAdapter2 family): finds child views by id and lets a child
 * view report clicks as clicks on its row.
 */
public class ViewHelper extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    ItemAdapter2<?> adapter;

    public ViewHelper(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /** Clicks on the child view reach the adapter's item click listener for this row. */
    public ViewHelper addOnClickListener(int viewId) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (adapter != null && position != RecyclerView.NO_POSITION && adapter.getOnItemClickListener() != null) {
                    adapter.getOnItemClickListener().onItemClick(adapter, v, position);
                }
            });
        }
        return this;
    }
}
