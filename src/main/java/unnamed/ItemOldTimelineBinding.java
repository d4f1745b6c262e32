/*
 * Keeps the views of an inflated timeline media cell, a FrameLayout root with a thumbnail, a video
 * icon, a duration text and an overlay view, and tracks pending rebinds with a dirty flag that
 * invalidateAll sets, executeBindings clears and hasPendingBindings reads.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelledex.gallery.R;

/**
 * Binding of layout item_old_timeline (root tag "layout/item_old_timeline_0"): old-timeline media
 * cell (TimelineAdapter).
 */
public class ItemOldTimelineBinding extends ViewDataBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The four ids fill slots 1 to 4 of the bindings array; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.thumbnail, 1);
        sViewsWithIds.put(R.id.videoIcon, 2);
        sViewsWithIds.put(R.id.durationText, 3);
        sViewsWithIds.put(R.id.moreOverlay, 4);
    }

    public final FrameLayout rootLayout;
    public final AppCompatImageView thumbnail;
    public final AppCompatImageView videoIcon;
    public final TextView durationText;
    public final View moreOverlay;

    public long dirtyFlags;

    public ItemOldTimelineBinding(BindingComponent bindingComponent, View root) {
        // The count 5 is the root plus the four mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemOldTimelineBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Each cast must match the view stored in that slot; moreOverlay is taken as a plain View,
        // so any view type fits there.
        this.thumbnail = (AppCompatImageView) bindings[1];
        this.videoIcon = (AppCompatImageView) bindings[2];
        this.durationText = (TextView) bindings[3];
        this.moreOverlay = (View) bindings[4];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Runs after every field is assigned, leaving the flag at 1 and a rebind requested.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Nothing is bound from variables, so executing only clears the dirty flags.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
