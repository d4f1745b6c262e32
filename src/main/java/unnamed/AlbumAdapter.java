/*
 * Binds album entries to grid cells. The constructor registers the album item type with its
 * layout. Each bind fetches the cell's view binding, fills in the name and count, and loads the
 * thumbnail through the shared Glide request manager. It then registers a click on the cell's main
 * view. Items whose data is not an Album still get the click registration but no text or image.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.pelledex.gallery.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumAdapter extends BaseAdapter2 {
   public final BaseActivity3 baseActivity;
   public final int columns;
   public final RequestManager glideRequest;
   public ArrayList selected;
   public int selectedIndex;
   public final Drawable placeholder;
   public int placeholderColor;

   public AlbumAdapter(BaseActivity3 baseActivity, List data, int columns, RequestManager glideRequest) {
      super(baseActivity, data);
      Intrinsics.checkNotNullParameter(baseActivity, "baseActivity");
      Intrinsics.checkNotNullParameter(data, "data");
      Intrinsics.checkNotNullParameter(glideRequest, "glideRequest");
      this.baseActivity = baseActivity;
      this.columns = columns;
      this.glideRequest = glideRequest;
      this.selected = new ArrayList();
      // Starts at -1, below any valid adapter position.
      this.selectedIndex = -1;
      this.placeholder = ResourceUtils.getDrawable(this.context, R.drawable.ic_placeholder);
      this.addItemType(AdapterItem.Companion.getAlbumType(), R.layout.item_ip_album);
      this.placeholderColor = ResourceUtils.getColor(baseActivity, R.color.gray_cloud);
   }

   public void convertItem(ViewHelper holder, AdapterItem item, int position) {
      // Null holders or items and other item types are left untouched, so foreign rows are never
      // rebound here.
      if (holder != null && item != null && item.getItemType() == AdapterItem.Companion.getAlbumType()) {
         AlbumItemBinding binding = (AlbumItemBinding)BindingUtils.getBinding(holder.itemView);
         if (binding != null) {
            Object data = item.getData();
            // A cast that yields null for non-Album data, so the text and thumbnail steps are
            // skipped instead of throwing.
            Album album = (Album)(!(data instanceof Album) ? null : data);
            if (album != null) {
               binding.tvName.setText(album.getName());
               binding.tvCount.setText(String.valueOf(album.getCount()));
               // The same plain color drawable serves as the loading placeholder and the error
               // image. Loading into the view replaces any earlier request for that recycled cell,
               // and centerCrop fills the thumbnail.
               this.glideRequest.load(album.getPath()).placeholder(new ColorDrawable(-7829368)).error(new ColorDrawable(-7829368)).transition(DimensionUtils.crossFade()).centerCrop().into(binding.ivThumbnail);
            }

            // Sits outside the album check, so the main view is clickable even when the data is
            // not an Album.
            holder.addOnClickListener(R.id.sqMain);
         }
      }

   }

   @Override
   public void convert(ViewHelper holder, Object item, int position) {
      // A non-null item that is not an AdapterItem fails this cast; a null one reaches convertItem
      // and is ignored there.
      this.convertItem(holder, (AdapterItem)item, position);
   }

   @Override
   public ViewHelper onCreateViewHolder2(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // Delegates creation to the base adapter and asserts the holder is non-null before returning
      // it.
      ViewHelper holder = super.onCreateViewHolder2(parent, viewType);
      Intrinsics.checkNotNullExpressionValue(holder, "onCreateViewHolder(...)");
      return holder;
   }
}
