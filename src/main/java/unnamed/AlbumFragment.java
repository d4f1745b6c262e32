/*
 * Shows one picker album as a three-column grid of square thumbnails and hands the tapped item's
 * Uri to the picker activity. The album arrives through setAlbum, which also parcels it into the
 * fragment arguments. onCreate restores it from there when the fragment is rebuilt without a
 * setAlbum call. onCreateView then binds the album's own item list to a nested adapter that loads
 * each thumbnail with Glide.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.pelledex.gallery.R;

import java.util.ArrayList;

/**
 * Picker page of one album: its items in a three-column grid, newest first as the album holds
 * them. Tapping an item returns its Uri through the picker. The album's name is shown as the
 * toolbar subtitle; the picker clears it on Back.
 */
public final class AlbumFragment extends BasePickerFragment {

    /**
     * Argument key under which setAlbum parcels the album and onCreate reads it back.
     */
    private static final String KEY_ALBUM = "album";

    /**
     * Null until setAlbum runs or onCreate restores it; onCreateView then shows an empty grid.
     */
    public Album album;

    /**
     * Keeps the album in the field for this instance and in the arguments, which survive fragment
     * recreation. setArguments throws once the fragment's state has been saved, so this must run
     * before the fragment is added.
     */
    public final void setAlbum(Album album) {
        this.album = album;
        Bundle args = new Bundle();
        args.putParcelable(KEY_ALBUM, album);
        setArguments(args);
    }

    /**
     * The field wins when setAlbum already ran on this instance. A recreated instance has a null
     * field and takes the parcelled copy, whose items are new objects read back from the parcel.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (album == null && getArguments() != null) {
            album = getArguments().getParcelable(KEY_ALBUM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root view is the RecyclerView itself, hence the cast. attachToRoot is false
        // because the fragment manager adds the returned view.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_ip_album, container, false);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setHasFixedSize(true);
        // The adapter holds the album's own list, not a copy, so it binds whatever that list
        // contains at the time; a missing album gives an empty grid.
        ArrayList items = album != null ? album.items : new ArrayList();
        // Glide.with(this) ties the image loads to this fragment's lifecycle, so they stop when it
        // is destroyed.
        recyclerView.setAdapter(new MediaAdapter(items, Glide.with(this)));
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // activity is the picker activity held by the base fragment; the subtitle is set only when
        // it has a support action bar and an album is known.
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null && album != null) {
            actionBar.setSubtitle(album.getName());
        }
    }

    /** Square thumbnails of the album's items. */
    private final class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.Holder> {
        /**
         * Every element must be a MediaItem5, because binding and clicks both cast to it.
         */
        private final ArrayList items;
        private final RequestManager requestManager;

        MediaAdapter(ArrayList items, RequestManager requestManager) {
            this.items = items;
            this.requestManager = requestManager;
        }

        final class Holder extends RecyclerView.ViewHolder {
            final android.widget.ImageView thumbnail;

            Holder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.ivThumbnail);
                // getBindingAdapterPosition returns NO_POSITION while the item is being removed or
                // the adapter is changing. A tap at that moment does nothing, instead of indexing
                // the list with -1.
                itemView.setOnClickListener(v -> {
                    int position = getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        activity.finishWithUri(((MediaItem5) items.get(position)).getUri());
                    }
                });
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against the parent gives the cell the grid's layout params; the
            // RecyclerView attaches it later.
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ip_media, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            MediaItem5 item = (MediaItem5) items.get(position);
            // centerCrop fills the square cell by cropping, and a grey ColorDrawable stands in
            // until the image loads. Loading into the same holder.thumbnail lets Glide cancel the
            // earlier request of a recycled cell.
            requestManager.load(item.getUri()).centerCrop().placeholder(new ColorDrawable(Color.GRAY)).into(holder.thumbnail);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
