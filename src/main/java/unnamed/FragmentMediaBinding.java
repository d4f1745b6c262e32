/*
 * Binding for fragment_media, the media grid page. The root FrameLayout is slot 0 of the array
 * that mapBindings fills. sViewsWithIds gives the slots 1 to 6 of the swipe-refresh layout, list,
 * scroller, empty-state layout and text, and loading overlay. The constructor casts each slot into
 * its final field and then calls invalidateAll. There are no layout variables, so executeBindings
 * only clears dirtyFlags, and hasPendingBindings reports whether a rebind was requested since
 * then. inflate is the entry point that fragments use.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelledex.gallery.R;
import com.pelledex.gallery.lib.fs.FS;

/**
 * Binding of layout fragment_media (root tag "layout/fragment_media_0"): media grid page
 * (MediaGridFragment).
 */
public class FragmentMediaBinding extends ViewDataBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The values are slot indices in the bindings array, not view ids; the constructor reads
        // bindings[1] to bindings[6] with these same numbers.
        sViewsWithIds.put(R.id.swipeRefresh, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.fastScroller, 3);
        sViewsWithIds.put(R.id.emptyLayout, 4);
        sViewsWithIds.put(R.id.emptyText, 5);
        sViewsWithIds.put(R.id.loadingLayout, 6);
    }

    public final FrameLayout rootLayout;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    public final FS fastScroller;
    public final LinearLayout emptyLayout;
    public final TextView emptyText;
    public final FrameLayout loadingLayout;

    public long dirtyFlags;

    public FragmentMediaBinding(BindingComponent bindingComponent, View root) {
        // 7 slots: the root plus the six views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentMediaBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // -1 marks every flag dirty until invalidateAll narrows it to 1 at the end of the
        // constructor.
        this.dirtyFlags = -1L;
        this.swipeRefresh = (SwipeRefreshLayout) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        this.fastScroller = (FS) bindings[3];
        this.emptyLayout = (LinearLayout) bindings[4];
        this.emptyText = (TextView) bindings[5];
        this.loadingLayout = (FrameLayout) bindings[6];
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
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write ordered with executeBindings and hasPendingBindings, which
        // also synchronize on this.
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * Inflates fragment_media under root, attaching it only when attachToRoot is true, and returns
     * the result as this binding type.
     */
    public static FragmentMediaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBinder.inflate(inflater, R.layout.fragment_media, root, attachToRoot);
    }
}
