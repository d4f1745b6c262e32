/*
 * Collects the views of an inflated timeline row whose root is a LinearLayout, and passes six of
 * them, a TimelineView, a content layout, a date text, an image view, a nested RecyclerView and a
 * frame layout, to the TimelineBinding constructor. This class keeps only the root and a dirty
 * flag that invalidateAll sets, executeBindings clears and hasPendingBindings reads.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelledex.gallery.R;
import com.pelledex.gallery.view.timeline.TimelineView;

/**
 * Binding of layout item_old_timeline_line_padding (root tag
 * "layout/item_old_timeline_line_padding_0"): maps its inflated views into the fields of
 * TimelineBinding.
 */
public class ItemOldTimelineLinePaddingBinding extends TimelineBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The six ids fill slots 1 to 6 in the order the superclass constructor takes them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.timelineView, 1);
        sViewsWithIds.put(R.id.contentLayout, 2);
        sViewsWithIds.put(R.id.dateText, 3);
        sViewsWithIds.put(R.id.openGroupView, 4);
        sViewsWithIds.put(R.id.mediaRecycler, 5);
        sViewsWithIds.put(R.id.adLayout, 6);
    }

    public final LinearLayout rootLayout;
    public long dirtyFlags;

    public ItemOldTimelineLinePaddingBinding(BindingComponent bindingComponent, View root) {
        // The count 7 is the root plus the six mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemOldTimelineLinePaddingBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        // Every argument is cast from its slot, so reordering the ids above without changing this
        // call makes a cast fail at run time.
        super(bindingComponent, root, 0, (TimelineView) bindings[1], (LinearLayout) bindings[2], (TextView) bindings[3], (AppCompatImageView) bindings[4], (RecyclerView) bindings[5], (FrameLayout) bindings[6]);
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Called last, once the root field is set.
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
