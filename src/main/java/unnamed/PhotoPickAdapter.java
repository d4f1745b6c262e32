/*
 * Shows a list of PhotoItem as a grid of square thumbnails and records which adapter positions are
 * selected. setPhotos replaces the list and clears the selection. onBindViewHolder loads the
 * thumbnail with Glide and paints the shadow as the cell's foreground when its position is
 * selected. It also installs the tap handler, which toggles selection, redraws the cell, then
 * calls the matching listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The collage picker's photo grid: square cells a quarter of the given width. A tap selects or
 * deselects the photo (selected cells show the shadow drawable); past the limit the max listener
 * is told instead.
 */
public class PhotoPickAdapter extends RecyclerView.Adapter<PhotoPickAdapter.Holder> {

    public interface OnPhotoSelectedListener {
        void onPhotoSelected(PhotoItem item, int position);
    }

    public interface OnPhotoDeselectedListener {
        void onPhotoDeselected(PhotoItem item, int position);
    }

    public interface OnMaxReachedListener {
        void onMaxReached();
    }

    private final Context context;
    private final int cellSize;
    private final List<PhotoItem> photos = new ArrayList<>();
    /**
     * Holds adapter positions, not items, in the order they were selected. They only mean
     * something for the current list, which is why setPhotos clears them.
     */
    private final List<Integer> selected = new ArrayList<>();
    /**
     * Nine unless setMaxSelection changes it; further selections are refused once selected.size()
     * reaches this value.
     */
    private int maxSelection = 9;
    /**
     * A drawable resource id; the default 0 means selected cells get no foreground.
     */
    private int selectedShadow;
    private OnPhotoSelectedListener onSelected;
    private OnPhotoDeselectedListener onDeselected;
    private OnMaxReachedListener onMaxReached;

    public PhotoPickAdapter(Context context, int width) {
        this.context = context;
        // Integer division: a width of 1080 gives 270-pixel cells, and a width of 1081 to 1083
        // gives the same, with the remainder left unused.
        this.cellSize = width / 4;
    }

    public void setMaxSelection(int max) {
        maxSelection = max;
    }

    public void setSelectedShadow(int drawableRes) {
        selectedShadow = drawableRes;
    }

    public void setOnPhotoSelectedListener(OnPhotoSelectedListener listener) {
        onSelected = listener;
    }

    public void setOnPhotoDeselectedListener(OnPhotoDeselectedListener listener) {
        onDeselected = listener;
    }

    public void setOnMaxReachedListener(OnMaxReachedListener listener) {
        onMaxReached = listener;
    }

    public void setPhotos(List<PhotoItem> items) {
        photos.clear();
        photos.addAll(items);
        selected.clear();
        notifyDataSetChanged();
    }

    public int selectedCount() {
        return selected.size();
    }

    public void clearSelection() {
        selected.clear();
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new RecyclerView.LayoutParams(cellSize, cellSize));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return new Holder(frame, image);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PhotoItem item = photos.get(position);
        Glide.with(context).load(item.path).override(cellSize, cellSize).centerCrop().into(holder.image);
        // The foreground is set on every bind, to null for unselected cells, so a recycled cell
        // does not keep the shadow from the position it showed before.
        Drawable shadow = selected.contains(position) && selectedShadow != 0 ? ContextCompat.getDrawable(context, selectedShadow) : null;
        holder.frame.setForeground(shadow);
        holder.frame.setOnClickListener(v -> {
            // Reads the position at tap time rather than capturing position, because the holder
            // may since have been rebound or detached. NO_POSITION means it is no longer bound,
            // and the tap is ignored.
            int at = holder.getAdapterPosition();
            if (at == RecyclerView.NO_POSITION) {
                return;
            }
            if (selected.contains(at)) {
                // Integer.valueOf makes this remove the value at, not the element at index at.
                // With selected = [5, 2], tapping position 2 leaves [5].
                selected.remove(Integer.valueOf(at));
                // Rebinds this cell so its shadow is added or removed before the listener hears of
                // the change.
                notifyItemChanged(at);
                if (onDeselected != null) {
                    onDeselected.onPhotoDeselected(photos.get(at), at);
                }
            } else if (selected.size() >= maxSelection) {
                if (onMaxReached != null) {
                    onMaxReached.onMaxReached();
                }
            } else {
                selected.add(at);
                notifyItemChanged(at);
                if (onSelected != null) {
                    onSelected.onPhotoSelected(photos.get(at), at);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final FrameLayout frame;
        final ImageView image;

        Holder(FrameLayout frame, ImageView image) {
            super(frame);
            this.frame = frame;
            this.image = image;
        }
    }
}
