/*
 * Adapts a list of album items for a RecyclerView in three layouts (list, grid and parallax) and
 * keeps a multi-select state. bindItem fills each bound view and loads the album cover with Glide.
 * For grid cells it also draws a check mark from selectedPositions, selectionMode and the queued
 * animations. Clicks and long clicks go through toggleSelection and startSelection, which update
 * the sparse position set and report counts and mode changes to the SelectionListener. Parallax
 * thumbnails are handed to a FastScroller as view holders are created, and the scroller is
 * attached when the adapter joins a RecyclerView.
 */
package unnamed;

import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.RequestManager;
import kotlin.text.StringsKt;

public final class AlbumListAdapter extends BaseAdapter
        implements
        ItemAdapter2.OnItemLongClickListener,
        ItemAdapter2.OnItemClickListener {
    public final RequestManager imageRequestBuilder;
    /**
     * Selected adapter positions. A position is present only while it is selected, because
     * deselection deletes the key instead of storing false.
     */
    public SparseBooleanArray selectedPositions;
    // Positions whose check mark should animate on the next bind
    public ArrayList<Integer> pendingAnimations;
    public boolean selectionMode;
    /**
     * Makes the next animating bind animate whether or not its position is queued; animateCheck
     * clears it once it has been used.
     */
    public boolean animateAll;
    /**
     * Records whether setSelectAll last selected everything. clearSelection resets it so that a
     * later select-all call is not skipped as unchanged.
     */
    public boolean selectAll;
    /**
     * When true, long clicks never start or change a selection, but they are still consumed.
     */
    public final boolean selectionDisabled;
    public FastScroller fastScroller;
    /**
     * May be null; each notification checks for null first.
     */
    public SelectionListener selectionListener;

    /**
     * Registers one layout per item type so the base adapter inflates the right view, and installs
     * this adapter as both the click and the long-click listener.
     */
    public AlbumListAdapter(final BaseActivity baseActivity, final ArrayList<AdapterItem> list, final RequestManager imageRequestBuilder, final boolean selectionDisabled) {
        super(baseActivity, list);
        this.imageRequestBuilder = imageRequestBuilder;
        this.selectionDisabled = selectionDisabled;
        this.selectedPositions = new SparseBooleanArray();
        this.pendingAnimations = new ArrayList<Integer>();
        this.fastScroller = new FastScroller();
        final AdapterItem.Companion companion = AdapterItem.Companion;
        this.addItemType(companion.getTypeList(), com.pelledex.gallery.R.layout.item_album_list);
        this.addItemType(companion.getTypeGrid(), com.pelledex.gallery.R.layout.item_ip_album);
        this.addItemType(companion.getTypeParallax(), com.pelledex.gallery.R.layout.item_album_parallax);
        this.fastScroller.setOffset(60);
        this.setOnItemLongClickListener(this);
        this.setOnItemClickListener(this);
    }

    // Notifies the listener unless bit 2 of the mask says to use the given flag
    public static void toggleSelectionDefault(final AlbumListAdapter albumListAdapter, final int n, boolean b, final int n2, final Object o) {
        // In both calls in this class bit 0x2 is set, so the flag is forced to true and the toggle
        // also reports the new count.
        if ((n2 & 0x2) != 0x0) {
            b = true;
        }
        albumListAdapter.toggleSelection(n, b);
    }

    /**
     * Empties the selection and redraws every row. It neither leaves selection mode nor notifies
     * the listener.
     */
    public final void clearSelection() {
        this.selectedPositions.clear();
        this.selectAll = false;
        this.notifyDataSetChanged();
    }

    public void bindItem(final ViewHelper viewHelper, final AdapterItem adapterItem, final int n) {
        // A null holder or item leaves the view untouched. A payload that is not an Album also
        // binds nothing, because every branch requires album.
        if (viewHelper != null && adapterItem != null) {
            final Object data = adapterItem.getData();
            Album album;
            if (!(data instanceof Album)) {
                album = null;
            }
            else {
                album = (Album)data;
            }
            final int itemType = adapterItem.getItemType();
            final AdapterItem.Companion companion = AdapterItem.Companion;
            if (itemType == companion.getTypeParallax()) {
                final AlbumParallaxBinding albumParallaxBinding = (AlbumParallaxBinding)BindingUtils.getBinding(viewHelper.itemView);
                if (album != null && albumParallaxBinding != null) {
                    albumParallaxBinding.tvCount.setText(String.valueOf(album.getMediaCount()));
                    albumParallaxBinding.tvName.setText(album.getName());
                    final String coverPath = album.getCoverPath();
                    // An empty cover path falls back to the album thumbnail. The request is capped
                    // at 200dp, so large covers are decoded small.
                    this.imageRequestBuilder.load(coverPath.length() == 0 ? album.getThumbnailPath() : coverPath)
                            .placeholder(com.pelledex.gallery.R.drawable.ic_placeholder)
                            .override(DimensionUtils.dpToPx(200))
                            .into(albumParallaxBinding.ivThumbnail);
                    // Prefixes are compared case-insensitively against the relative folder path.
                    // The five media-folder prefixes are checked before the camera and crop
                    // prefixes, and any other path gets the generic photo icon.
                    final String relativePath = PathUtils.getRelativePath(album.getFolderPath());
                    if (!StringsKt.startsWith(relativePath, "WhatsApp/Media/WhatsApp Images", true)
                            && !StringsKt.startsWith(relativePath, "WhatsApp/Media/WhatsApp Video", true)
                            && !StringsKt.startsWith(relativePath, "WhatsApp/Media/WhatsApp Animated Gifs", true)
                            && !StringsKt.startsWith(relativePath, "WhatsApp/Media/WhatsApp Profile Photos", true)
                            && !StringsKt.startsWith(relativePath, "WhatsApp/Media/WhatsApp Documents", true)) {
                        if (StringsKt.startsWith(relativePath, "DCIM/Camera", true)) {
                            albumParallaxBinding.ivFolderIcon.setImageResource(com.pelledex.gallery.R.drawable.ic_camera_black_24dp);
                        }
                        else if (StringsKt.startsWith(relativePath, "DCIM/Gallery/Crop", true)) {
                            albumParallaxBinding.ivFolderIcon.setImageResource(com.pelledex.gallery.R.drawable.ic_crop_black_24dp);
                        }
                        else {
                            albumParallaxBinding.ivFolderIcon.setImageResource(com.pelledex.gallery.R.drawable.ic_photo_black_24dp);
                        }
                    }
                    else {
                        albumParallaxBinding.ivFolderIcon.setImageResource(com.pelledex.gallery.R.drawable.ic_whatsapp_black_24dp);
                    }
                }
            }
            else if (itemType == companion.getTypeList()) {
                final ItemAlbumListBinding albumListBinding = (ItemAlbumListBinding)BindingUtils.getBinding(viewHelper.itemView);
                if (album != null && albumListBinding != null) {
                    final ImageView ivLine = albumListBinding.ivLine;
                    // The divider is hidden only at position 0, so no line appears above the top
                    // row.
                    ViewUtils.setVisible(ivLine, n != 0);
                    albumListBinding.tvCount.setText(String.valueOf(album.getMediaCount()));
                    albumListBinding.tvName.setText(album.getName());
                    final String coverPath = album.getCoverPath();
                    this.imageRequestBuilder.load(coverPath.length() == 0 ? album.getThumbnailPath() : coverPath)
                            .placeholder(com.pelledex.gallery.R.drawable.ic_placeholder)
                            .override(DimensionUtils.dpToPx(200))
                            .into(albumListBinding.ivThumbnail);
                }
            }
            else if (itemType == companion.getTypeGrid()) {
                final AlbumItemBinding albumItemBinding = (AlbumItemBinding)BindingUtils.getBinding(viewHelper.itemView);
                if (album != null && albumItemBinding != null) {
                    final RelativeLayout rlSelected = albumItemBinding.rlSelected;
                    final AppCompatImageView ivCheck = albumItemBinding.ivCheck;
                    // Only grid cells carry the selection overlay, so check marks appear in that
                    // layout alone.
                    this.animateCheck(rlSelected, ivCheck, n);
                    albumItemBinding.tvCount.setText(String.valueOf(album.getMediaCount()));
                    albumItemBinding.tvName.setText(album.getName());
                    final String coverPath = album.getCoverPath();
                    this.imageRequestBuilder.load(coverPath.length() == 0 ? album.getThumbnailPath() : coverPath)
                            .centerCrop()
                            .placeholder(com.pelledex.gallery.R.drawable.ic_placeholder)
                            .override(DimensionUtils.dpToPx(200))
                            .into(albumItemBinding.ivThumbnail);
                }
            }
        }
    }

    /**
     * Does nothing when selection mode is already on. Otherwise it announces the mode change
     * first, then toggles position n and reports the resulting count.
     */
    public final void startSelection(final int n) {
        if (this.selectionMode) {
            return;
        }
        this.selectionMode = true;
        final SelectionListener selectionListener = this.selectionListener;
        if (selectionListener != null) {
            selectionListener.onSelectionModeChanged(true);
        }
        toggleSelectionDefault(this, n, false, 2, null);
    }

    public final SparseBooleanArray getSelectedPositions() {
        return this.selectedPositions;
    }

    /**
     * Keys come out in ascending order because SparseBooleanArray keeps its keys sorted. For
     * example, selections made at 7 then 2 give the list [2, 7].
     */
    public final List<Integer> getSelectedPositionList() {
        final ArrayList list = new ArrayList(this.selectedPositions.size());
        for (int i = 0; i < this.selectedPositions.size(); ++i) {
            list.add(this.selectedPositions.keyAt(i));
        }
        return (List<Integer>)list;
    }

    public final boolean isSelectionMode() {
        return this.selectionMode;
    }

    /**
     * The view argument is not used; the row is rebound by position.
     */
    public final void refreshItem(final View view, int idx) {
        this.notifyItemChanged(idx);
    }

    public final void animateCheck(final RelativeLayout rlSelected, final AppCompatImageView ivCheck, final int n) {
        // Starts from hidden so that an animation always grows from zero, not from whatever state
        // the recycled view was left in.
        ivCheck.setAlpha(0.0F);
        ivCheck.setScaleX(0.0F);
        ivCheck.setScaleY(0.0F);
        rlSelected.setAlpha(0.0F);
        rlSelected.setScaleX(0.0F);
        rlSelected.setScaleY(0.0F);
        // Both conditions must hold, so a stale key left outside selection mode shows nothing.
        final boolean selected = this.selectedPositions.get(n, false) && this.selectionMode;
        final float target = selected ? 1.0F : 0.0F;
        final int index = this.pendingAnimations.indexOf(n);
        // Animates only in selection mode, and only when this position was queued or animateAll is
        // set. Otherwise the final state is applied at once, as happens for rows bound while
        // scrolling.
        if (this.selectionMode && (this.animateAll || index != -1)) {
            ivCheck.animate().scaleX(target).scaleY(target).alpha(target).setDuration(200L);
            rlSelected.animate().scaleX(target).scaleY(target).alpha(target).setDuration(200L);
            this.animateAll = false;
            // Integer.valueOf selects the remove(Object) overload; passing the bare int would
            // remove by list index instead.
            this.pendingAnimations.remove(Integer.valueOf(n));
        }
        else {
            ivCheck.setAlpha(target);
            ivCheck.setScaleX(target);
            ivCheck.setScaleY(target);
            rlSelected.setAlpha(target);
            rlSelected.setScaleX(target);
            rlSelected.setScaleY(target);
        }
    }

    @Override
    public void convert(final ViewHelper viewHelper, final Object o, final int n) {
        this.bindItem(viewHelper, (AdapterItem)o, n);
    }

    public final void setSelectionListener(final SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Does nothing when the mode is unchanged. Turning the mode off clears the selection, which
     * already redraws all rows, so notify matters only when turning it on.
     */
    public final void setSelectionMode(final boolean enabled, final boolean notify) {
        if (enabled != this.selectionMode) {
            this.selectionMode = enabled;
            if (!enabled) {
                this.clearSelection();
            }
            if (notify) {
                this.notifyDataSetChanged();
            }
            final SelectionListener selectionListener = this.selectionListener;
            if (selectionListener != null) {
                selectionListener.onSelectionModeChanged(enabled);
            }
        }
    }

    /**
     * Selecting all fills keys 0 to itemCount-1; for example, 5 rows give keys 0 to 4 and a count
     * of 5. The count is reported even when the flag did not change.
     */
    public final void setSelectAll(final boolean b) {
        if (b != this.selectAll) {
            this.selectAll = b;
            if (b) {
                final int itemCount = this.getItemCount();
                for (int i = 0; i < itemCount; ++i) {
                    this.selectedPositions.put(i, true);
                }
            }
            else {
                this.selectedPositions.clear();
            }
            this.notifyDataSetChanged();
        }
        final SelectionListener selectionListener = this.selectionListener;
        if (selectionListener != null) {
            selectionListener.onSelectionCountChanged(this.selectedPositions.size());
        }
    }

    /**
     * Flips membership of idx: a present key is deleted and an absent one is added. For example,
     * with {1, 3}, toggling 3 leaves {1}. The listener hears the new size only when b is true.
     */
    public final void toggleSelection(int idx, final boolean b) {
        if (this.selectedPositions.get(idx, false)) {
            this.selectedPositions.delete(idx);
        }
        else {
            this.selectedPositions.put(idx, true);
        }
        if (b) {
            final SelectionListener selectionListener = this.selectionListener;
            if (selectionListener != null) {
                selectionListener.onSelectionCountChanged(this.selectedPositions.size());
            }
        }
    }

    @Override
    public boolean onItemLongClick(final ItemAdapter2 itemAdapter, final View view, final int n) {
        // Acts only when selection is allowed and the long-click preference equals 1. Returning
        // true consumes the event in every case.
        if (!this.selectionDisabled) {
            final BaseActivity activity = this.activity;
            if (AppPrefs.getInstance(activity).getLongClickAction() == 1) {
                if (this.selectionMode) {
                    // Queuing before the toggle makes the rebind below animate this check mark.
                    // The first item picked through startSelection is not queued, so its mark
                    // appears without animation unless animateAll is set.
                    this.pendingAnimations.add(Integer.valueOf(n));
                    toggleSelectionDefault(this, n, false, 2, null);
                }
                else {
                    this.startSelection(n);
                }
                this.refreshItem(view, n);
            }
        }
        return true;
    }

    @Override
    public void onItemClick(final ItemAdapter2 itemAdapter, final View view, final int n) {
        if (this.selectionMode) {
            // Plain clicks in selection mode toggle without queuing, so the check mark changes
            // instantly on rebind.
            this.toggleSelection(n, true);
            this.refreshItem(view, n);
        }
        else {
            final SelectionListener selectionListener = this.selectionListener;
            if (selectionListener != null) {
                selectionListener.onItemClick(n);
            }
        }
    }

    @Override
    public ViewHelper onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        final ViewHelper viewHelper = super.onCreateViewHolder(viewGroup, n);
        // Each newly created parallax holder registers its thumbnail with the scroller once, not
        // on every bind.
        if (n == AdapterItem.Companion.getTypeParallax()) {
            this.fastScroller.addImageView((ImageView)viewHelper.getView(com.pelledex.gallery.R.id.ivThumbnail));
        }
        return viewHelper;
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The scroller begins tracking this RecyclerView only after the base adapter has attached.
        this.fastScroller.attachToRecyclerView(recyclerView);
    }
}
