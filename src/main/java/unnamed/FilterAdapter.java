/*
 * Holds a copy of the filter list, one shared thumbnail bitmap and the index of the applied
 * filter. onBindViewHolder draws every row with the same thumbnail and paints the applied row's
 * name red. Its click handler either reports a second tap on the applied row to onToggleAdjust or
 * moves the selection, redraws the old and new rows, and asks the listener to apply the new
 * filter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The Filter screen's row of filters: the image's thumbnail and the filter's name. A tap applies
 * the filter; a tap on the filter already applied toggles the opacity slider.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {

    public interface Listener {
        void onToggleAdjust(int type);

        void applyFilter(FilterItem filter, int position, boolean fromAssets);
    }

    private final Context context;
    private final Listener listener;
    private final List<FilterItem> items = new ArrayList<>();
    private Bitmap thumbnail;
    private boolean fromAssets;
    /**
     * -1 means no filter is applied yet.
     */
    private int selected = -1;

    public FilterAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The entries are copied into this adapter's own list, so later changes to the caller's list
     * do not show until the next call.
     */
    public void setItems(List items, Bitmap thumbnail, boolean fromAssets) {
        this.items.clear();
        this.items.addAll(items);
        this.thumbnail = thumbnail;
        this.fromAssets = fromAssets;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 60 dp in pixels; for example, at density 3 the thumbnail is 180 by 180 px.
        int size = Math.round(60 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layout.addView(image, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        name.setTextSize(11);
        layout.addView(name, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(layout, image, name);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FilterItem item = items.get(position);
        // Every row shows the same image; the rows differ only in their names.
        holder.image.setImageBitmap(thumbnail);
        holder.name.setText(item.getName());
        holder.name.setTextColor(position == selected ? Color.RED : Color.DKGRAY);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, because the bound position can be stale after
            // the list changes.
            int at = holder.getAdapterPosition();
            if (at == RecyclerView.NO_POSITION) {
                return;
            }
            // A second tap on the applied filter does not reapply it; it only toggles the opacity
            // slider for that row.
            if (at == selected) {
                listener.onToggleAdjust(at);
                return;
            }
            int previous = selected;
            selected = at;
            // Both the old and the new row are redrawn so that only one name stays red.
            notifyItemChanged(previous);
            notifyItemChanged(at);
            listener.applyFilter(items.get(at), at, fromAssets);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        Holder(LinearLayout itemView, ImageView image, TextView name) {
            super(itemView);
            this.image = image;
            this.name = name;
        }
    }
}
