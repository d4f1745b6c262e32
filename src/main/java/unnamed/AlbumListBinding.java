/*
 * Inflates the album list page and keeps typed references to its refresh container, grid, fast
 * scroller, empty-state views with their action button, and loading view. Both inflate overloads
 * end in the private constructor, which looks up each view by id once under the FrameLayout root.
 * Callers then reach the views only through the public fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelledex.gallery.R;
import com.pelledex.gallery.lib.fs.FS;
import com.pelledex.gallery.view.my.GridRecyclerView;

/**
 * View binding of layout fragment_album_list: the list page of AlbumListFragment and
 * StatusMediaFragment (pull-to-refresh grid, fast scroller, empty and loading states).
 */
public final class AlbumListBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final SwipeRefreshLayout swipeRefresh;
    public final GridRecyclerView recyclerView;
    public final FS fastScroller;
    public final LinearLayout emptyLayout;
    public final TextView emptyText;
    public final AppCompatButton openWhatsappButton;
    public final LinearLayout loadingLayout;

    /**
     * findViewById returns null for an id the layout lacks, so such a field is null rather than
     * failing here.
     */
    private AlbumListBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.fastScroller = rootView.findViewById(R.id.fastScroller);
        this.emptyLayout = rootView.findViewById(R.id.emptyLayout);
        this.emptyText = rootView.findViewById(R.id.emptyText);
        this.openWhatsappButton = rootView.findViewById(R.id.openWhatsappButton);
        this.loadingLayout = rootView.findViewById(R.id.loadingLayout);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static AlbumListBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    public static AlbumListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params; attaching is done by addView below,
        // so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_album_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
        return new AlbumListBinding((FrameLayout) root);
    }
}
