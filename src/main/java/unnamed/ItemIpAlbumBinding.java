/*
 * Collects the views of an inflated album cell whose root is a SquareLayout, and passes its five
 * child views to the AlbumItemBinding constructor. This class itself keeps only the root and a
 * dirty flag that invalidateAll sets, executeBindings clears and hasPendingBindings reads.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelledex.gallery.R;
import com.pelledex.gallery.view.my.SquareLayout;

/**
 * Binding of layout item_ip_album (root tag "layout/item_ip_album_0"): maps its inflated views
 * into the fields of AlbumItemBinding.
 */
public class ItemIpAlbumBinding extends AlbumItemBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Five ids fill slots 1 to 5 in the order the superclass constructor takes its views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivThumbnail, 1);
        sViewsWithIds.put(R.id.rlSelected, 2);
        sViewsWithIds.put(R.id.ivCheck, 3);
        sViewsWithIds.put(R.id.tvName, 4);
        sViewsWithIds.put(R.id.tvCount, 5);
    }

    public final SquareLayout sqMain;
    public long dirtyFlags;

    public ItemIpAlbumBinding(BindingComponent bindingComponent, View root) {
        // The count 6 is the root plus the five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemIpAlbumBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments come straight from the bindings array, so their order and types must match the
        // slots assigned above, or a cast fails at run time.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (RelativeLayout) bindings[2], (AppCompatImageView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        this.dirtyFlags = -1L;
        this.sqMain = (SquareLayout) bindings[0];
        this.sqMain.setTag(null);
        this.setRootTag(root);
        // Runs after every field is set, leaving the flag at 1 and a rebind requested.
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
