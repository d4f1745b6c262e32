/*
 * Holds the five views of one album grid cell: the thumbnail, the selection overlay with its check
 * mark, the name and the item count. All five are fixed at construction. The abstract class only
 * keeps the references; a subclass passes them in, and ViewDataBinding manages the root.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Binding of layout item_ip_album: album grid cell (AlbumAdapter, AlbumListAdapter, as
 * AlbumItemBinding). Holds the views; ItemIpAlbumBinding maps them.
 */
public abstract class AlbumItemBinding extends ViewDataBinding {

    public final AppCompatImageView ivThumbnail;
    public final RelativeLayout rlSelected;
    public final AppCompatImageView ivCheck;
    public final TextView tvName;
    public final TextView tvCount;

    /**
     * bindingComponent, root and localFieldCount go unchanged to ViewDataBinding; the five views
     * are stored as given.
     */
    protected AlbumItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, AppCompatImageView ivThumbnail, RelativeLayout rlSelected, AppCompatImageView ivCheck, TextView tvName, TextView tvCount) {
        super(bindingComponent, root, localFieldCount);
        this.ivThumbnail = ivThumbnail;
        this.rlSelected = rlSelected;
        this.ivCheck = ivCheck;
        this.tvName = tvName;
        this.tvCount = tvCount;
    }
}
