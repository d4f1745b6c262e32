/*
 * Base adapter for lists of T. It holds the data list, inflates each row from
 * getLayoutId(viewType) and tries to attach a data binding. Each row is wrapped in a ViewHelper
 * that points back to this adapter. Click and long-click listeners are set once per created row
 * and read the holder's position when the tap happens. onBindViewHolder hands the item to the
 * subclass's convert and, with animation on, fades in rows past the furthest one faded so far. A
 * span-size lookup set before the adapter is attached to a grid decides how many columns each row
 * takes.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Quick adapter: keeps the item list, inflates each row from its layout (one layout for all rows,
 * or one per view type in subclasses), binds it through convert and reports row clicks and long
 * clicks. Rows of data-binding layouts get their binding, which convert reads with
 * BindingUtils.getBinding(holder.itemView).
 */
public abstract class ItemAdapter2<T> extends RecyclerView.Adapter<ViewHelper> {

    public interface OnItemClickListener {
        void onItemClick(ItemAdapter2 adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(ItemAdapter2 adapter, View view, int position);
    }

    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    /**
     * Taken from the parent of the first row created; null until then.
     */
    public Context context;
    public List<T> data;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private SpanSizeLookup spanSizeLookup;
    private boolean animationEnable;
    /**
     * Highest position faded in so far. It starts at -1 so position 0 animates, and setItems
     * resets it so a new list fades in again.
     */
    private int lastAnimatedPosition = -1;
    private int layoutResId;

    protected ItemAdapter2(List<T> data) {
        // A null list is replaced by an empty one, so size and get calls work on an adapter built
        // without data.
        this.data = data != null ? data : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    public ItemAdapter2(int layoutResId, List<?> data) {
        // Unchecked cast: the elements are taken as T without any check.
        this((List<T>) data);
        this.layoutResId = layoutResId;
    }

    /** The layout of rows of this view type. */
    protected int getLayoutId(int viewType) {
        // Subclasses with several row kinds override this; the base returns the one layout given
        // to the constructor.
        return layoutResId;
    }

    public abstract void convert(ViewHelper helper, Object item, int position);

    public List<T> getData() {
        return data;
    }

    /** Null for a position outside the list. */
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setItems(List<T> items) {
        data = items != null ? items : new ArrayList<>();
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public int getDataSize() {
        return data.size();
    }

    public void removeAt(int position) {
        // Removes from the held list itself, so a list the caller passed in changes too. It throws
        // for a position outside the list, and on a list that does not support removal.
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        spanSizeLookup = lookup;
    }

    /** Rows fade in the first time they appear. */
    public void setAnimationEnable(boolean enable) {
        animationEnable = enable;
    }

    @Override
    public ViewHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder2(parent, viewType);
    }

    public ViewHelper onCreateViewHolder2(ViewGroup parent, int viewType) {
        if (context == null) {
            // Only the first parent seen sets the context; later rows keep it.
            context = parent.getContext();
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        try {
            DataBinder.bind(view);
        } catch (Exception e) {
            // not a data-binding layout: convert finds its views through the holder
        }
        ViewHelper helper = new ViewHelper(view);
        helper.adapter = this;
        view.setOnClickListener(v -> {
            // The position is read at click time rather than captured here, because the holder is
            // reused for other positions. NO_POSITION means the row is not currently bound, so the
            // click is dropped.
            int position = helper.getBindingAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        view.setOnLongClickListener(v -> {
            int position = helper.getBindingAdapterPosition();
            // The long click is consumed only when a listener exists, the row has a position and
            // the listener returns true.
            return onItemLongClickListener != null && position != RecyclerView.NO_POSITION
                    && onItemLongClickListener.onItemLongClick(this, v, position);
        });
        return helper;
    }

    @Override
    public void onBindViewHolder(ViewHelper holder, int position) {
        convert(holder, getItem(position), position);
        // Example: scrolling down binds rows 0 to 9 and fades each one. Scrolling back and
        // rebinding row 3 does not fade it, since 3 is not above 9.
        if (animationEnable && position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f).setDuration(300).start();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The lookup is installed only if a GridLayoutManager is already set and a lookup was
        // given before attachment; a lookup set later is not installed here.
        if (manager instanceof GridLayoutManager && spanSizeLookup != null) {
            GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Falls back to a single span if the lookup was cleared after attachment.
                    return spanSizeLookup != null ? spanSizeLookup.getSpanSize(gridManager, position) : 1;
                }
            });
        }
    }
}
