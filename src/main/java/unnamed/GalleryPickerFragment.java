/*
 * Shows image albums in a three-column grid and hands a tapped album to the host picker activity.
 * onViewCreated clears the adapter and calls startLoading, which runs loadAlbums on a background
 * thread. The result is copied into items on the UI thread, and showAlbums turns the items into
 * adapter rows. The first showAlbums call after a view is created builds the grid, adapter,
 * decoration and click listener; later calls only replace the rows.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.pelledex.gallery.helpers.recycleview.GridLayoutManager;
import com.pelledex.gallery.ui.activity.b.pick.media.IPActivity;

import java.util.ArrayList;
import java.util.List;

public final class GalleryPickerFragment extends BasePickerFragment {

    /**
     * Written in this class only on the UI thread after each query, and read there by showAlbums.
     */
    public final ArrayList<Album> items = new ArrayList<>();
    public FragmentIpGalleryBinding binding;
    public AlbumAdapter mediaAdapter;

    public static final void loadAlbums(GalleryPickerFragment fragment) {
        // If the fragment is detached, getActivity is null and nothing is loaded.
        if (fragment.getActivity() != null) {
            AlbumQuery.Companion companion = AlbumQuery.Companion;
            Context hostActivity = fragment.requireActivity();
            // The query runs on whatever thread calls loadAlbums; startLoading puts it on an
            // AsyncTask background thread.
            List<Album> queryAlbums = companion.queryAlbums(hostActivity, MediaType.IMAGE, !fragment.activity.isAlbumPick());
            try {
                Activity currentActivity = fragment.getActivity();
                // The activity is read again after the query because the fragment may have been
                // detached while it ran.
                if (currentActivity != null) {
                    // The list is replaced on the UI thread, so showAlbums always sees the whole
                    // result.
                    currentActivity.runOnUiThread(() -> {
                        fragment.items.clear();
                        fragment.items.addAll(queryAlbums);
                        showAlbums(fragment);
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void startLoading() {
        GalleryPickerFragment fragment = this;
        AsyncTask.execute(() -> loadAlbums(fragment));
    }

    public static final void onAlbumClick(GalleryPickerFragment fragment, ItemAdapter2 itemAdapter, View view, int i) {
        AlbumAdapter adapter = fragment.mediaAdapter;
        Album album = null;
        AdapterItem adapterItem = adapter != null ? (AdapterItem) adapter.getItem(i) : null;
        // Rows of any other view type are ignored. An album-type row whose data is not an Album
        // shows an error toast instead.
        if (adapterItem != null && adapterItem.getViewType() == AdapterItem.Companion.getItemViewType()) {
            Object data = adapterItem.getData();
            if (data instanceof Album) {
                album = (Album) data;
            }
            if (album == null) {
                Toast.makeText(fragment.activity, "Sorry, Something Went Wrong.", 0).show();
                return;
            }
            fragment.activity.onAlbumClicked(album);
        }
    }

    public static final void showAlbums(GalleryPickerFragment fragment) {
        FragmentIpGalleryBinding binding = fragment.binding;
        View loadingView;
        ViewPropertyAnimator animator;
        ViewPropertyAnimator alpha;
        // Fade out the loading view
        if (binding != null && (loadingView = binding.loadingView) != null && (animator = loadingView.animate()) != null) {
            // The fade starts only when the binding and loading view exist; otherwise the rows are
            // still built.
            alpha = animator.alpha(0.0f);
        } else {
            alpha = null;
        }
        if (alpha != null) {
            alpha.setDuration(100L);
        }
        ArrayList arrayList = new ArrayList();
        for (Album item : fragment.items) {
            int i = AdapterItem.Companion.getItemViewType();
            // Every album becomes one row of the album view type, so onAlbumClick accepts each of
            // them.
            arrayList.add(new AdapterItem(i, 1, item));
        }
        AlbumAdapter adapter2 = fragment.mediaAdapter;
        // A null adapter marks a fresh view, since onViewCreated and onDestroyView clear it.
        if (adapter2 == null) {
            Context context = fragment.getContext();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            gridLayoutManager.setReverseLayout(false);
            FragmentIpGalleryBinding binding2 = fragment.binding;
            if (binding2 != null) {
                RecyclerView grid = binding2.recyclerView;
                if (grid != null) {
                    grid.setHasFixedSize(true);
                }
            }
            FragmentIpGalleryBinding binding1 = fragment.binding;
            RecyclerView recyclerView = binding1 != null ? binding1.recyclerView : null;
            if (recyclerView != null) {
                recyclerView.setLayoutManager(gridLayoutManager);
            }
            IPActivity iPActivity = fragment.activity;
            RequestManager imageRequestBuilder = Glide.with(fragment.activity);
            AlbumAdapter albumAdapter = new AlbumAdapter(iPActivity, arrayList, 0, imageRequestBuilder);
            fragment.mediaAdapter = albumAdapter;
            FragmentIpGalleryBinding binding3 = fragment.binding;
            RecyclerView adapterView = binding3 != null ? binding3.recyclerView : null;
            if (adapterView != null) {
                adapterView.setAdapter(albumAdapter);
            }
            // Added only when the adapter is first built, so repeated loads do not stack
            // decorations.
            GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration(3, 3, false);
            FragmentIpGalleryBinding binding4 = fragment.binding;
            if (binding4 != null) {
                RecyclerView decoratedView = binding4.recyclerView;
                if (decoratedView != null) {
                    decoratedView.addItemDecoration(gridSpacingDecoration);
                }
            }
            AlbumAdapter itemAdapter2 = fragment.mediaAdapter;
            if (itemAdapter2 != null) {
                // The listener captures this fragment and routes taps through onAlbumClick.
                itemAdapter2.setOnItemClickListener((itemAdapter, view, position) -> onAlbumClick(fragment, itemAdapter, view, position));
            }
            return;
        }
        // Later loads keep the existing grid setup and swap only the rows.
        if (adapter2 != null) {
            adapter2.setItems(arrayList);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = (FragmentIpGalleryBinding) BindingUtils.inflate(layoutInflater, com.pelledex.gallery.R.layout.fragment_ip_gallery, viewGroup, false);
        FragmentIpGalleryBinding inflated = this.binding;
        if (inflated != null) {
            View root = inflated.getRoot();
            if (root != null) {
                return root.getRootView();
            }
        }
        // Reached only when the binding or its root is null, leaving the fragment without a view.
        return null;
    }

    /**
     * The picker replaces this page when an album is opened; Back makes a new view, so the grid
     * and its adapter are built again for it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.mediaAdapter = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Cleared before loading so the first showAlbums call attaches a new adapter and layout
        // manager to this view's RecyclerView.
        this.mediaAdapter = null;
        startLoading();
    }
}
