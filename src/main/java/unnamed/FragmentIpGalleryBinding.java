/*
 * Binding for fragment_ip_gallery. sViewsWithIds maps each view id to its slot in the array that
 * mapBindings fills: slot 0 is the root, 1 the RecyclerView and 2 the ProgressBar. The private
 * constructor casts each slot into its field. The layout declares no variables, so the dirty-flag
 * methods only track whether a rebind is pending: invalidateAll sets the flag and requests a
 * rebind, and executeBindings clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.pelledex.gallery.R;

/**
 * Binding of layout fragment_ip_gallery (root tag "layout/fragment_ip_gallery_0"): picker grid
 * page (GalleryPickerFragment).
 */
public class FragmentIpGalleryBinding extends ViewDataBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.loadingView, 2);
    }

    public final FrameLayout rootLayout;
    public final RecyclerView recyclerView;
    public final ProgressBar loadingView;

    public long dirtyFlags;

    public FragmentIpGalleryBinding(BindingComponent bindingComponent, View root) {
        // 3 is the slot count: the root plus the two views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentIpGalleryBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // -1 marks every flag dirty until invalidateAll narrows it to 1 at the end of the
        // constructor.
        this.dirtyFlags = -1L;
        this.recyclerView = (RecyclerView) bindings[1];
        this.loadingView = (ProgressBar) bindings[2];
        this.rootLayout = (FrameLayout) bindings[0];
        // Removes the layout tag from the root view before setRootTag stores this binding on it.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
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
            // Stays true from invalidateAll until the next executeBindings.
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
