/*
 * Maps the views of item_album_list into typed fields. The constructor reads the array returned by
 * mapBindings, with slot 0 as the root and slots 1 to 4 as the views whose ids sViewsWithIds pairs
 * with those indices. The layout has no variables, so the binding only tracks a dirty flag: the
 * constructor marks it and requests a rebind, and executeBindings clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelledex.gallery.R;

/**
 * Binding of layout item_album_list (root tag "layout/item_album_list_0"): album list row
 * (AlbumListAdapter).
 */
public class ItemAlbumListBinding extends ViewDataBinding {

    /**
     * No included layouts, so this stays null.
     */
    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id's value is its slot in the bindings array; with the root in slot 0 that makes
        // the 5 slots requested below.
        sViewsWithIds.put(R.id.ivLine, 1);
        sViewsWithIds.put(R.id.ivThumbnail, 2);
        sViewsWithIds.put(R.id.tvName, 3);
        sViewsWithIds.put(R.id.tvCount, 4);
    }

    public final RelativeLayout rootLayout;
    public final ImageView ivLine;
    public final AppCompatImageView ivThumbnail;
    public final TextView tvName;
    public final TextView tvCount;

    /**
     * Set to -1 on construction, to 1 by invalidateAll and to 0 by executeBindings; any nonzero
     * value means a rebind is pending.
     */
    public long dirtyFlags;

    public ItemAlbumListBinding(BindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemAlbumListBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // The casts must match the view classes in the layout, or construction throws
        // ClassCastException.
        this.ivLine = (ImageView) bindings[1];
        this.ivThumbnail = (AppCompatImageView) bindings[2];
        this.tvName = (TextView) bindings[3];
        this.tvCount = (TextView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Nothing is bound from variables, so executing only clears the dirty flags.
        synchronized (this) {
            // Written under the lock on this, which hasPendingBindings and invalidateAll also
            // take, so threads see each other's writes.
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
        // The rebind is requested outside the lock, after the flag is already set.
        this.requestRebind();
    }
}
