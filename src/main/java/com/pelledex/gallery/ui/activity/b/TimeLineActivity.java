/*
 * Shows the device's photos and videos as a list of time-based groups, with a full-screen pager
 * for viewing items. onCreate builds the toolbar, list and preview views, attaches a GroupAdapter
 * over the groups field, then calls loadMediaFiles. loadMediaFiles queries MediaStore on a
 * low-priority thread, splits the rows into groups by time gaps and hands the result to the UI
 * thread to append. openViewer is the public way to open items; it may first show an interstitial
 * and defer to showViewer. setViewerVisible fades the pager and bars in or out, and onBackPressed
 * uses it to close the viewer before leaving.
 */
package com.pelledex.gallery.ui.activity.b;

import android.animation.Animator;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.pelledex.gallery.App;
import com.pelledex.gallery.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseGalleryActivity;
import unnamed.GroupAdapter;
import unnamed.ErrorLogger;
import unnamed.ThumbnailManager;
import unnamed.GroupState;
import unnamed.Orientation;
import unnamed.MediaGroup;
import unnamed.MediaEntry;
import unnamed.MediaFile;
import unnamed.PrefKeys;
import unnamed.ViewUtils;
import unnamed.ViewerListener;

/**
 * viewer, previewViews, state, context, locked and selectedItems are not declared here, so they
 * come from BaseGalleryActivity.
 */
public class TimeLineActivity extends BaseGalleryActivity {

    private RecyclerView recyclerView;
    /**
     * Filled only on the UI thread, after the background load finishes and only if the activity is
     * not destroyed.
     */
    private List<MediaGroup> groups = new ArrayList<>();
    /**
     * Read only by createLayoutManager; it stays VERTICAL in this class, so the list scrolls
     * vertically.
     */
    private Orientation orientation = Orientation.VERTICAL;
    int currentIndex = 0;
    /**
     * Hold openViewer's arguments while an interstitial is shown, so the listener's onReady can
     * pass them to showViewer; -1 means none was stored yet.
     */
    int pendingIndex = -1;
    List<MediaEntry> pendingItems = new ArrayList<>();
    /**
     * Group that loadMediaFiles is currently filling; it is written on the background thread.
     */
    MediaGroup currentGroup;
    /**
     * Reference time in milliseconds for the gap check in loadMediaFiles; 0 means not yet set. It
     * is a field, so it keeps its value after a load finishes.
     */
    long lastTimestamp = 0;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.timeline));
        setSupportActionBar(toolbar);
        if (supportActionBar() != null)
            supportActionBar().a(true);


        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setHasFixedSize(true);


        // previewViews must exist before the viewer methods run, since showViewer and
        // setViewerVisible use its pager, backdrop and bars.
        previewViews = new PreviewViews(this);
        initViews();
        setChromeVisible(true);
        // The adapter is attached while groups is still empty; loadMediaFiles later appends to
        // this same field rather than assigning a new list.
        setupAdapter();
        loadMediaFiles();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button is routed to onBackPressed so it also closes an open viewer
        // first; the call still falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private LinearLayoutManager createLayoutManager() {
        if (orientation == Orientation.HORIZONTAL) {
            return new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        } else {
            return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        }
    }


    private void setupAdapter() {
        GroupAdapter adapter = new GroupAdapter(this, groups, ThumbnailManager.from(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // While the viewer is shown and not locked, back only fades it out; otherwise the activity
        // handles back normally.
        if (viewer != null && viewer.isShown && !locked) {
            setViewerVisible(false);
            return;

        }
        super.onBackPressed();
    }

    public void openViewer(int position, List<MediaEntry> items) {
        // An interstitial is shown only when the user is not ad-free, canShowAd is set and
        // checkLoaded(true) reports true. canShowAd is cleared at once, so later opens go straight
        // to showViewer until it is set again.
        if (!state.isAdFree() && state.canShowAd && state.interstitialHelper.checkLoaded(true)) {

            state.canShowAd = false;
            // The arguments are stored in fields because the viewer is opened later, from onReady,
            // not here.
            pendingIndex = position;
            pendingItems = items;
            state.interstitialHelper.ad.setListener(new ViewerListener() {
                @Override
                public void onReady() {
                    super.onReady();
                    showViewer(pendingIndex, pendingItems);
                    state.interstitialHelper.checkLoaded(true);
                }
            });

            state.interstitialHelper.ad.show();

        } else
            showViewer(position, items);

    }

    /**
     * The items are given to viewer before it becomes the pager's adapter, and setCurrentItem runs
     * after setAdapter so the pager has pages to move to. The page gap comes from the PAGE_MARGIN
     * preference in dp, default 5, converted to pixels.
     */
    public void showViewer(int position, List<MediaEntry> items) {
        this.selectedItems = items;
        setViewerVisible(true);
        viewer.setItems(items);
        previewViews.pager.setAdapter(viewer);
        viewer.setActive(true);
        // Screen brightness is raised to full (1f) while viewing.
        ViewUtils.setWindowBrightness(this, 1f);
        previewViews.pager.setCurrentItem(position);
        updateCurrentPosition(position);
        previewViews.pager.setPageGap(true, ViewUtils.dpToPx(this, context.state.preferences.getInt(PrefKeys.Key.PAGE_MARGIN, 5)));
    }


    /**
     * When showing, each view is first set to alpha 0 and VISIBLE so the animation up to 1 can be
     * seen. When hiding, only the fade to 0 runs here, and the views are set GONE once it ends.
     */
    private void setViewerVisible(boolean visible) {
        viewer.setActive(visible);
        ViewUtils.updateSystemBars(this);
        if (visible) {
            previewViews.pager.setAlpha(0f);
            previewViews.pager.setVisibility(View.VISIBLE);
            previewViews.backdrop.setAlpha(0f);
            previewViews.backdrop.setVisibility(View.VISIBLE);
            previewViews.backdrop.setBackgroundColor(Color.BLACK);
            previewViews.infoView.setVisibility(View.GONE);
            previewViews.topBar.setAlpha(0f);
            previewViews.bottomBar.setAlpha(0f);
            previewViews.topBar.setVisibility(View.VISIBLE);
            previewViews.bottomBar.setVisibility(View.VISIBLE);
        }
        previewViews.pager.animate().alpha(visible ? 1f : 0f);
        previewViews.backdrop.animate().alpha(visible ? 1f : 0f);
        previewViews.backdrop.setBackgroundColor(Color.BLACK);
        previewViews.infoView.setVisibility(View.GONE);
        previewViews.topBar.animate().alpha(visible ? 1f : 0f);
        // Only bottomBar's animation gets a listener, and it stands for all four views. It fires
        // after both fades, so onAnimationEnd checks for alpha 0 to act only after a hide.
        previewViews.bottomBar.animate().alpha(visible ? 1f : 0f).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                if (previewViews.bottomBar.getAlpha() == 0f) {
                    previewViews.pager.setVisibility(View.GONE);
                    previewViews.backdrop.setVisibility(View.GONE);
                    previewViews.backdrop.setBackgroundColor(Color.BLACK);
                    previewViews.topBar.setVisibility(View.GONE);
                    previewViews.bottomBar.setVisibility(View.GONE);


                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Runs the query and grouping off the UI thread at minimum priority, then posts the finished
     * list back with runOnUiThread. Any failure leaves newGroups empty or partial, and the UI step
     * still runs, so the progress bar is hidden unless the activity is destroyed.
     */
    public void loadMediaFiles() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // this is the method to load images and videos from device

                final List<MediaGroup> newGroups = new ArrayList<>();
                try {
                    // Seven columns; DURATION is read only for rows whose MediaFile is a video.
                    String[] projection = new String[7];
                    projection[0] = MediaStore.Files.FileColumns._ID;
                    projection[1] = MediaStore.Images.ImageColumns.BUCKET_ID;
                    projection[2] = MediaStore.Files.FileColumns.DATA;
                    projection[3] = MediaStore.Files.FileColumns.DATE_MODIFIED;
                    projection[4] = MediaStore.Files.FileColumns.TITLE;
                    projection[5] = MediaStore.Files.FileColumns.MIME_TYPE;
                    projection[6] = MediaStore.Video.VideoColumns.DURATION;
                    Cursor cursor = null;
                    try {
                        // Selects images and videos from the external files table, newest
                        // DATE_MODIFIED first; the grouping below depends on this descending
                        // order.
                        cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR " + "" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, null,
                                MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                        e.printStackTrace();
                        try {
                            // Fallback query through MediaStore.Images.Media.query with the
                            // application's content resolver and the same URI, columns, filter and
                            // order. If it also fails, cursor stays null and no groups are built.
                            cursor = MediaStore.Images.Media.query(App.instance.getContentResolver(), MediaStore.Files.getContentUri("external"), projection, MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR " + "" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, null,
                                    MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");

                        } catch (Exception e1) {
                            ErrorLogger.log(e);
                            e1.printStackTrace();
                        }
                    }

                    // A null or empty cursor skips the loop, so an empty list is posted.
                    if (cursor != null && cursor.getCount() > 0) {
                        int indexID = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
                        int indexParent = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
                        int indexImagePath = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                        int indexName = cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE);
                        int indexDate = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED);
                        int indexMime = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
                        int indexDuration = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);

                        while (cursor.moveToNext()) {

                            int id = cursor.getInt(indexID);
                            int i = cursor.getInt(indexParent);
                            String absolutePathOfImage = cursor.getString(indexImagePath);
                            long dateAdded = (cursor.getLong(indexDate));
                            String name = (cursor.getString(indexName));
                            String mime = (cursor.getString(indexMime));


                            MediaFile mediaFile = new MediaFile(i, id, name, dateAdded, absolutePathOfImage, mime);
                            if (mediaFile.isVideo()) {
                                long dur = cursor.getLong(indexDuration);
                                mediaFile.setDuration(dur);
                            }
                            try {
                                // The first row creates the first group, marked INACTIVE and dated
                                // from that file.
                                if (newGroups.size() <= 0) {
                                    currentGroup = new MediaGroup(mediaFile.dateModified, GroupState.INACTIVE, new ArrayList<MediaFile>());
                                    newGroups.add(currentGroup);
                                }
                                // Later groups get their first file right after creation by the
                                // add below, so this branch is taken only for the first row of the
                                // first group.
                                if (currentGroup.getItems().size() <= 0) {
                                    currentGroup.addItem(mediaFile);
                                } else {
                                    // DATE_MODIFIED is in seconds, hence the * 1000L. The
                                    // reference is set by the first row to reach this branch,
                                    // which is the second row of the load, because the first row
                                    // went into the empty group above.
                                    if (lastTimestamp == 0) {
                                        lastTimestamp = mediaFile.dateModified * 1000L;
                                    }
                                    // Rows come newest first, so diff is not negative. Example:
                                    // with a reference of 10:00, a file at 08:15 gives 105 minutes
                                    // and diffHours = 1 by integer division, so it stays in the
                                    // group; a file at 07:30 gives 150 minutes and diffHours = 2,
                                    // so a new group starts.
                                    long diff = lastTimestamp - mediaFile.dateModified * 1000L;
                                    long diffMinutes = diff / (60 * 1000) % 60;
                                    long diffHours = diff / (60 * 60 * 1000);
                                    long diffDays = diff / (24 * 60 * 60 * 1000);
                                    // A new group starts only when the gap is 2 hours or more, and
                                    // that file becomes the new reference time.
                                    if (diffHours > 1) {
                                        lastTimestamp = mediaFile.dateModified * 1000L;
                                        // The second group created in a load is ACTIVE, and each
                                        // one after it is COMPLETED; the first was INACTIVE.
                                        currentGroup = new MediaGroup(mediaFile.dateModified, newGroups.size() == 1 ? GroupState.ACTIVE : GroupState.COMPLETED, new ArrayList<MediaFile>());
                                        newGroups.add(currentGroup);
                                    }
                                    currentGroup.getItems().add(mediaFile);

                                }

                            } catch (Exception e) {
                                // A failure here skips only this row; the loop goes on.
                                e.printStackTrace();
                            }
                        }
                        cursor.close();
                    }

                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Results are only added while the activity is not destroyed; the adapter
                        // call below runs either way.
                        if (!isDestroyed()) {
                            progressBar.setVisibility(View.GONE);
                            groups.addAll(newGroups);
                        }
                        try {
                            recyclerView.getAdapter().f();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();

    }
}
