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
import androidx.viewbinding.ViewBindings;

import com.pelledex.gallery.R;
import com.pelledex.gallery.lib.fs.FS;
import com.pelledex.gallery.view.my.GridRecyclerView;

/** View binding of layout fragment_album_list: the album page and the status pages. */
public final class AlbumListBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final SwipeRefreshLayout swipeRefresh;
    public final GridRecyclerView recyclerView;
    public final FS fastScroller;
    public final LinearLayout emptyLayout;
    public final TextView emptyText;
    public final AppCompatButton openWhatsappButton;
    public final LinearLayout loadingLayout;

    private AlbumListBinding(FrameLayout rootView, SwipeRefreshLayout swipeRefresh, GridRecyclerView recyclerView,
                             FS fastScroller, LinearLayout emptyLayout, TextView emptyText,
                             AppCompatButton openWhatsappButton, LinearLayout loadingLayout) {
        this.rootView = rootView;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
        this.fastScroller = fastScroller;
        this.emptyLayout = emptyLayout;
        this.emptyText = emptyText;
        this.openWhatsappButton = openWhatsappButton;
        this.loadingLayout = loadingLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static AlbumListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AlbumListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_album_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AlbumListBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            GridRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.fastScroller;
            FS fastScroller = ViewBindings.findChildViewById(rootView, id);
            if (fastScroller == null) {
                break missingId;
            }
            id = R.id.emptyLayout;
            LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }
            id = R.id.emptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }
            id = R.id.openWhatsappButton;
            AppCompatButton openWhatsappButton = ViewBindings.findChildViewById(rootView, id);
            if (openWhatsappButton == null) {
                break missingId;
            }
            id = R.id.loadingLayout;
            LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }
            return new AlbumListBinding((FrameLayout) rootView, swipeRefresh, recyclerView, fastScroller, emptyLayout,
                    emptyText, openWhatsappButton, loadingLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
