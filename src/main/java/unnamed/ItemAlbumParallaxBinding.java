/*
 * Maps the views of item_album_parallax by handing the four child views to the
 * AlbumParallaxBinding constructor. Only the root stays a field of this class. The slot numbers
 * come from sViewsWithIds, and slot 0 holds the root. The dirty flag follows a set-then-clear
 * cycle: invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelledex.gallery.R;

/**
 * Binding of layout item_album_parallax (root tag "layout/item_album_parallax_0"): maps its
 * inflated views into the fields of AlbumParallaxBinding.
 */
public class ItemAlbumParallaxBinding extends AlbumParallaxBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot order differs from item_album_list: here the thumbnail takes slot 1 and the
        // folder icon slot 2.
        sViewsWithIds.put(R.id.ivThumbnail, 1);
        sViewsWithIds.put(R.id.ivFolderIcon, 2);
        sViewsWithIds.put(R.id.tvName, 3);
        sViewsWithIds.put(R.id.tvCount, 4);
    }

    public final FrameLayout rootLayout;
    /**
     * Nonzero means a rebind is pending. It is -1 on construction, 1 after invalidateAll and 0
     * after executeBindings.
     */
    public long dirtyFlags;

    public ItemAlbumParallaxBinding(BindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemAlbumParallaxBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts run before the superclass constructor and must match the layout's view
        // classes, or construction throws ClassCastException.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        this.dirtyFlags = -1L;
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Nothing is bound from variables, so executing only clears the dirty flags.
        synchronized (this) {
            // Cleared under the same lock that hasPendingBindings reads it with.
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
        // The rebind is requested after the lock is released, once the flag is set.
        this.requestRebind();
    }
}
