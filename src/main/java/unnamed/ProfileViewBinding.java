/*
 * Inflates or wraps the drawer header layout and looks up its eleven child views once, so callers
 * reach them as fields instead of calling findViewById themselves. inflate always inflates
 * unattached, adds the root to parent only when asked, and passes it to bind; bind casts the root
 * and the private constructor does every lookup.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelledex.gallery.R;

/**
 * View binding of layout profile_view, the drawer header (ProfileView): avatar, name, and the
 * photo / video / album tabs with their counts and sizes.
 */
public final class ProfileViewBinding {
    public final LinearLayout rootView;
    public final AppCompatImageView ivAvatar;
    public final TextView tvName;
    public final LinearLayout photosTab;
    public final LinearLayout videosTab;
    public final LinearLayout albumsTab;
    public final TextView tvPhotosCount;
    public final TextView tvVideosCount;
    public final TextView tvAlbumsCount;
    public final TextView tvPhotosSize;
    public final TextView tvVideosSize;
    public final TextView tvTotalSize;

    /**
     * Each lookup gives null if the layout has no view with that id; nothing checks this here, so
     * a missing view shows up only when a caller uses its field.
     */
    private ProfileViewBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.ivAvatar = rootView.findViewById(R.id.ivAvatar);
        this.tvName = rootView.findViewById(R.id.tvName);
        this.photosTab = rootView.findViewById(R.id.photosTab);
        this.videosTab = rootView.findViewById(R.id.videosTab);
        this.albumsTab = rootView.findViewById(R.id.albumsTab);
        this.tvPhotosCount = rootView.findViewById(R.id.tvPhotosCount);
        this.tvVideosCount = rootView.findViewById(R.id.tvVideosCount);
        this.tvAlbumsCount = rootView.findViewById(R.id.tvAlbumsCount);
        this.tvPhotosSize = rootView.findViewById(R.id.tvPhotosSize);
        this.tvVideosSize = rootView.findViewById(R.id.tvVideosSize);
        this.tvTotalSize = rootView.findViewById(R.id.tvTotalSize);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with attach false and then calling addView keeps the returned view the inflated
     * root rather than parent; when attachToParent is true, parent must not be null or addView
     * throws.
     */
    public static ProfileViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.profile_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the layout's LinearLayout root; any other view type makes this cast throw
     * ClassCastException.
     */
    public static ProfileViewBinding bind(View rootView) {
        return new ProfileViewBinding((LinearLayout) rootView);
    }
}
