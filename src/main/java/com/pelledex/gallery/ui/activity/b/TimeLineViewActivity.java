/*
 * Shows one timeline group's items in a three-column grid, titled by the first item's date, and
 * adds a native ad when the user is not ad-free. onCreate takes the item list from state and
 * finishes at once if it is null or empty. It then builds the title, sets up the preview and the
 * grid, and posts loadAdIfAllowed through adLayout. Tapping a grid item opens the preview at that
 * index.
 */
package com.pelledex.gallery.ui.activity.b;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import com.facebook.ads.j;
import com.pelledex.gallery.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.LayoutUtils;
import unnamed.PhotoGridAdapter;
import unnamed.GridAdapter;
import unnamed.AdListener;
import unnamed.AdPlacements;
import unnamed.ActivityBinding;
import unnamed.AdViewBinding;
import unnamed.TimeFormatter;
import unnamed.TimeFormatter.TimeFormat;
import unnamed.ThumbnailManager;
import unnamed.SelectionListener;
import unnamed.MediaEntry;
import unnamed.BaseGalleryActivity;
import unnamed.DataBinder;

public class TimeLineViewActivity extends BaseGalleryActivity {


    private RecyclerView recyclerView;
    private PhotoGridAdapter photoAdapter;
    public GridAdapter adapter;
    ProgressBar progressBar;
    ActivityBinding binding;


    List<MediaEntry> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBinder.bind(this, R.layout.activity_group_view);
        try {
            // This is an unchecked cast of whatever state holds. A failure leaves items as the
            // empty list from its declaration, so the check below finishes the activity.
            items = (List<MediaEntry>) state.getItems();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (items == null || items.size() < 1) {
            finish();
            return;
        }

        String name = null;
        long date = items.get(0).getFile().dateModified;

        try {
            // A 10-digit value is read as seconds and turned into milliseconds, so 1600000000
            // becomes 1600000000000; a 13-digit value is kept as is.
            if (String.valueOf(date).length() == 10) date = date * 1000;
            String oldTitle = TimeFormatter.format(date);

            // The default format is compared with the localized today and yesterday strings. Today
            // shows only that word, yesterday adds the IMAGE_TIMELINETIME format, and any other
            // date uses IMAGE_TIMELINE1.
            if (oldTitle.compareToIgnoreCase(context.getString(R.string.today)) == 0) {

                name = context.getString(R.string.today);

            } else if (oldTitle.compareToIgnoreCase(context.getString(R.string.yesterday)) == 0) {
                name = context.getString(R.string.yesterday) + " " +
                        TimeFormatter.format(date, TimeFormat.IMAGE_TIMELINETIME);
            } else {
                name = TimeFormatter.format(date, TimeFormat.IMAGE_TIMELINE1);
            }

        } catch (Exception e) {
            // If formatting throws, plain IMAGE_TIMELINE1 is tried; a second failure leaves name
            // null for the fixed fallback title below.
            try {
                name = TimeFormatter.format(date, TimeFormat.IMAGE_TIMELINE1);
            } catch (Exception e1) {
                name = null;
            }
        }
        if (name == null) name = "Timeline";


        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(name);
        setSupportActionBar(toolbar);
        enableHomeAsUp();
        initPreview();


        setItems(items);

        progressBar = findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        photoAdapter = new PhotoGridAdapter(null, this, ThumbnailManager.from(this), items);
        photoAdapter.setSelectionMode(false);
        // onItemClick opens the preview from the grid and then selects the tapped index; the other
        // two callbacks only call the superclass.
        photoAdapter.setSelectionListener(new SelectionListener() {
            @Override
            public void onItemClick(int index) {
                super.onItemClick(index);
                showPreview(null, recyclerView);
                selectPhoto(index);

            }

            @Override
            public void onSelectionChanged(boolean anySelected) {
                super.onSelectionChanged(anySelected);
            }

            @Override
            public void onSelectionCleared() {
                super.onSelectionCleared();
            }
        });
        GridLayoutManager glm = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(glm);
        // The GridAdapter, built around photoAdapter with the item_native_frame layout and the
        // adContainer id, is what the list actually uses.
        adapter = new GridAdapter(context, R.layout.item_native_frame, R.id.adContainer, recyclerView, photoAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // The items are already in memory, so the progress bar fades out at once instead of
        // waiting for a load.
        progressBar.animate().alpha(0f);

        // The ad request runs later on the UI thread, not during onCreate.
        binding.adLayout.post(new Runnable() {
            @Override
            public void run() {
                loadAdIfAllowed();
            }
        });
    }

    private void loadAdIfAllowed() {
        if (!state.isAdFree()) {
            loadNativeAd();
        }
    }

    /**
     * Kept in a field so the load callback reads the same instance; that callback returns early
     * when the field is null or its e() check fails.
     */
    private j nativeAd;

    private void loadNativeAd() {
        nativeAd = new j(context, AdPlacements.NATIVE_ID);
        nativeAd.a(new AdListener() {

            @Override
            public void onAdLoaded(com.facebook.ads.a ad) {
                super.onAdLoaded(ad);
                if (nativeAd == null || !nativeAd.e()) {
                    return;
                }
                // The content layout's change is animated before the ad view is added to adLayout.
                LayoutUtils.animateLayout(binding.contentLayout);

                try {
                    AdViewBinding binding1 = AdViewBinding.inflate(context.getLayoutInflater());
                    binding.adLayout.addView(binding1.d());
                    binding1.titleView.setText(nativeAd.h());
                    binding1.bodyView.setText(nativeAd.k());
                    binding1.actionView.setText(nativeAd.j());

                    // Downloading and setting the ad icon.
                    j.a(nativeAd.f(), binding1.iconView);

                    com.facebook.ads.b adInfoView = new com.facebook.ads.b(context, nativeAd, true);
                    binding1.adInfoContainer.addView(adInfoView);
                    // Only the icon, title, action and media views are registered as clickable
                    // with the ad's root view; the body text is not.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(binding1.iconView);
                    clickableViews.add(binding1.titleView);
                    clickableViews.add(binding1.actionView);
                    clickableViews.add(binding1.mediaView);
                    nativeAd.a(binding1.d(), clickableViews);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // d() is called only after the listener is attached.
        nativeAd.d();
    }

}
