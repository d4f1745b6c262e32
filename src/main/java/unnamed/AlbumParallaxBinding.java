/*
 * Keeps the four views of an album card as final fields, set once in the constructor after
 * ViewDataBinding receives the component, root and local field count.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Binding of layout item_album_parallax: album parallax card (AlbumListAdapter, as
 * AlbumParallaxBinding). Holds the views; ItemAlbumParallaxBinding maps them.
 */
public abstract class AlbumParallaxBinding extends ViewDataBinding {

    public final AppCompatImageView ivThumbnail;
    public final AppCompatImageView ivFolderIcon;
    public final TextView tvName;
    public final TextView tvCount;

    protected AlbumParallaxBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, AppCompatImageView ivThumbnail, AppCompatImageView ivFolderIcon, TextView tvName, TextView tvCount) {
        // The base binding is set up before the views are stored, and the final view fields can be
        // assigned only here.
        super(bindingComponent, root, localFieldCount);
        this.ivThumbnail = ivThumbnail;
        this.ivFolderIcon = ivFolderIcon;
        this.tvName = tvName;
        this.tvCount = tvCount;
    }
}
